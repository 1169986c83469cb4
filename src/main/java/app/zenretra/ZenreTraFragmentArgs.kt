/*
 * Reads the required "mobile_number" string out of a Bundle for the ZenreTra destination and
 * throws IllegalArgumentException when the key is absent or maps to null.
 */
package app.zenretra

import android.os.Bundle
import androidx.navigation.NavArgs

data class ZenreTraFragmentArgs(
    val mobileNumber: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenreTraFragmentArgs {
            bundle.classLoader = ZenreTraFragmentArgs::class.java.classLoader
            val __mobileNumber : String?
            if (bundle.containsKey("mobile_number")) {
                // getString also returns null when the key holds a value that is not a String, so
                // that case is reported as a null argument too.
                __mobileNumber = bundle.getString("mobile_number")
                if (__mobileNumber == null) {
                    throw IllegalArgumentException("Argument \"mobile_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile_number\" is missing and does not have an android:defaultValue")
            }
            return ZenreTraFragmentArgs(__mobileNumber)
        }
    }
}
