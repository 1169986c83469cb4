/*
 * Navigation action that carries a single isFromStandardUpgrade flag (false by default) to the
 * destination of action_update_standard_to_plus, building a new Bundle each time arguments is
 * read.
 */
package app.solretor

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionUpdateStandardToPlus(
    val isFromStandardUpgrade: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_update_standard_to_plus

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putBoolean("isFromStandardUpgrade", this.isFromStandardUpgrade)
            return bundle
        }
}
