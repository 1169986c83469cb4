/*
 * Holds the two required arguments of the upgrade success screen and rebuilds them from a
 * navigation Bundle. fromBundle first sets the class loader, then requires both keys and rejects
 * anything else with IllegalArgumentException. Neither field has a default.
 */
package app.solretor

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdateToStandardSuccessFragmentArgs(
    val firstName: String,
    val isSimilarAccountDetected: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateToStandardSuccessFragmentArgs {
            bundle.setClassLoader(UpdateToStandardSuccessFragmentArgs::class.java.classLoader)
            val isSimilarAccountDetected: Boolean
            val firstName: String?
            if (bundle.containsKey("firstName")) {
                firstName = bundle.getString("firstName")
                // A key that is present but holds null is rejected too, so firstName is never null
                // after this point.
                if (firstName == null) {
                    throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
            }

            if (bundle.containsKey("isSimilarAccountDetected")) {
                // getBoolean alone would quietly return false for a missing key, so the
                // containsKey check above is what makes this flag required.
                isSimilarAccountDetected = bundle.getBoolean("isSimilarAccountDetected")
            } else {
                throw IllegalArgumentException("Required argument \"isSimilarAccountDetected\" is missing and does not have an android:defaultValue")
            }

            return UpdateToStandardSuccessFragmentArgs(firstName, isSimilarAccountDetected)
        }
    }
}
