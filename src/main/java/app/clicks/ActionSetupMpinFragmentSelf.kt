/*
 * Describes a navigation action that reopens the MPIN set-up screen on itself with an AuthFlow and
 * an optional pin; arguments packs both into a new Bundle under "data" and "pin", the keys
 * SetupMpinFragmentArgs.fromBundle reads.
 */
package app.clicks

import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import androidx.navigation.NavDirections

internal data class ActionSetupMpinFragmentSelf(
    val data: AuthFlow,
    val pin: String?
) : NavDirections {
    // Navigation action id.
    override val actionId: Int = R.id.action_setupMpinFragment_self

    // Arguments passed along with the action.
    override val arguments: android.os.Bundle get() {
        val result = android.os.Bundle()
        // The type checks run on every read of arguments, and an AuthFlow that is neither
        // Parcelable nor Serializable throws instead of yielding a Bundle.
        if (Parcelable::class.java.isAssignableFrom(AuthFlow::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(AuthFlow::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("pin", this.pin)
        return result
    }
}
