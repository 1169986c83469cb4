/*
 * Builds the navigation action from MPIN login to the reset screen, carrying the shown number as
 * the mobile_number argument.
 */
package net.dorromex.auth.presentation.mpinlogin

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

/** From MPIN login to the forgotten-MPIN (reset) screen, for the number shown. */
class MpinLoginFragmentDirections private constructor() {

    data class ActionFragmentMpinLoginToResetMpinFragment(val mobileNumber: String) : NavDirections {
        override val actionId: Int = R.id.action_fragment_mpin_login_to_zenreTraFragment
        /**
         * A fresh Bundle on every read; the key mobile_number must match the argument name the
         * destination reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("mobile_number", mobileNumber) }
    }

    companion object {
        fun actionFragmentMpinLoginToResetMpinFragment(mobileNumber: String): NavDirections =
            ActionFragmentMpinLoginToResetMpinFragment(mobileNumber)
    }
}
