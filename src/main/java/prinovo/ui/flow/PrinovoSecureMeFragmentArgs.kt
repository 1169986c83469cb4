/*
 * Navigation arguments for the secure-me screen, holding one required session URL read from a
 * Bundle.
 */
package prinovo.ui.flow

import android.os.Bundle
import androidx.navigation.NavArgs
import app.zenretra.BundleArgs

data class PrinovoSecureMeFragmentArgs(
    val sessionUrl: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : PrinovoSecureMeFragmentArgs {
            // A missing "session_url" key is an error, since the argument has no default value.
            if (!BundleArgs.containsArgument(bundle, "bundle", PrinovoSecureMeFragmentArgs::class.java, "session_url")) {
                throw IllegalArgumentException("Required argument \"session_url\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected separately, so sessionUrl is never
            // null.
            return PrinovoSecureMeFragmentArgs(
                sessionUrl = bundle.getString("session_url")
                    ?: throw IllegalArgumentException("Argument \"session_url\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
