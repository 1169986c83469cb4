package prinovo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the Prinovo SDK screen: the mobile token the SDK is prepared with, passed under
 * "token" (see app.idverification.ToPrinovoSdkFragmentAction).
 */
data class PrinovoArgs(
    val config: String
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("token", config) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrinovoArgs {
            bundle.classLoader = PrinovoArgs::class.java.classLoader
            if (!bundle.containsKey("token")) {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            return PrinovoArgs(
                bundle.getString("token")
                    ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
