/*
 * Gives the walkthrough's two exits as navigation directions: a bare action for login, and an
 * action carrying registration arguments.
 */
package net.dorromex.auth.presentation.walkthrough

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import net.dorromex.app.R
import registration.RegisterMobileNumberArgs

/** Where the walkthrough's last page leads: login, or registration (not opened from login). */
class WalkthroughFragmentDirections private constructor() {
    companion object {
        /**
         * Login takes no arguments, so the action id alone is enough.
         */
        fun toLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_walkthroughFragment_to_fragment_login)

        fun toRegister(): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_walkthroughFragment_to_registerMobileNumberFragment
            // The bundle comes from RegisterMobileNumberArgs, built once for each toRegister call.
            override val arguments = RegisterMobileNumberArgs(fromLogin = false).toBundle()
        }
    }
}
