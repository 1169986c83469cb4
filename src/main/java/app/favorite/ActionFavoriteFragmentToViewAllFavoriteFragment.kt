/*
 * Carries the navigation from the favorites screen to the view-all screen and puts the chosen type
 * into the argument Bundle under the key "type".
 */
package app.favorite

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionFavoriteFragmentToViewAllFavoriteFragment(val type: String) :
    NavDirections {

    override val actionId: Int
        get() = R.id.action_favoriteFragment_to_viewAllFavoriteFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("type", this.type)
            return result
        }
}
