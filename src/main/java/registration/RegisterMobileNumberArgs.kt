package registration

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the registration screen: fromLogin tells whether it was opened from the login
 * screen (going back then returns there) or from the walkthrough.
 */
data class RegisterMobileNumberArgs(
    @JvmField val fromLogin: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean("from_login", fromLogin) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterMobileNumberArgs {
            bundle.classLoader = RegisterMobileNumberArgs::class.java.classLoader
            val fromLogin = if (bundle.containsKey("from_login")) bundle.getBoolean("from_login") else false
            return RegisterMobileNumberArgs(fromLogin)
        }
    }
}
