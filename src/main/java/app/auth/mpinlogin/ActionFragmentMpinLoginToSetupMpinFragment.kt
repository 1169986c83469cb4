/*
 * Builds the navigation action from the MPIN login screen to the PIN setup screen, packing an
 * AuthFlow and an optional pin into the argument Bundle under the keys "data" and "pin".
 */
package app.auth.mpinlogin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import java.io.Serializable

data class ActionFragmentMpinLoginToSetupMpinFragment(
    val data: AuthFlow,
    val pin: String?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_fragment_mpin_login_to_setupMpinFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                // The check is made on the AuthFlow class, not on the instance, so every instance
                // takes the same branch. If AuthFlow is neither Parcelable nor Serializable,
                // reading arguments throws.
                if (Parcelable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                    putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                    putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(AuthFlow::class.java.name + " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
                putString("pin", pin)
            }
        }
}
