/*
 * Rebuilds the MPIN set-up screen's arguments from a Bundle, reading the "data" and "pin" keys
 * that ActionSetupMpinFragmentSelf writes. fromBundle sets the class loader, then reads and checks
 * each key in turn, throwing IllegalArgumentException when a key is absent or data is null.
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.auth.domain.AuthFlow
import androidx.navigation.NavArgs

data class SetupMpinFragmentArgs(
    val data: AuthFlow,
    val pin: String?
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupMpinFragmentArgs {
            // Set before any read so that a Parcelable or Serializable AuthFlow stored in the
            // Bundle can be resolved with this app's class loader.
            bundle.classLoader = SetupMpinFragmentArgs::class.java.classLoader
            val __authFlow : AuthFlow?
            if (bundle.containsKey("data")) {
                if (!Parcelable::class.java.isAssignableFrom(AuthFlow::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AuthFlow::class.java)
                ) {
                    throw UnsupportedOperationException(
                        AuthFlow::
                        class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The cast allows null so that the check below can report a null value with its
                // own message.
                __authFlow = bundle["data"] as AuthFlow?
                if (__authFlow == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __pin : String?
            if (bundle.containsKey("pin")) {
                // A stored null pin is accepted; only a missing key is an error, so a Bundle built
                // by the action with pin null passes.
                __pin = bundle.getString("pin")
            } else {
                throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
            }
            return SetupMpinFragmentArgs(__authFlow, __pin)
        }
    }
}
