/*
 * Navigation action to the receiving partners list, carrying its title, category, new-account flag
 * and service as Bundle arguments.
 */
package sendmoney

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionSendMoneyCategoriesFragmentToViewAllReceivingPartnersFragment(
    val title:String,
    val receivingPartnerCategory:String,
    val newAccount:Boolean,
    val service:String
):NavDirections{
    /**
     * The navigation controller uses this id to find the destination.
     */
    override val actionId:Int = R.id.action_sendMoneyCategoriesFragment_to_viewAllReceivingPartnersFragment
    /**
     * A new Bundle is built on each access, with keys equal to the property names, which the
     * destination reads back.
     */
    override val arguments:Bundle get(){
        val result = Bundle()
        result.putString("title",this.title)
        result.putString("receivingPartnerCategory",this.receivingPartnerCategory)
        result.putBoolean("newAccount",this.newAccount)
        result.putString("service",this.service)
        return result
    }
}
