/*
 * Rebuilds the rfidCode navigation argument from a Bundle key named rfid_code. It throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package app.rfid.locations

import android.os.Bundle
import androidx.navigation.NavArgs

data class RfidLearnWhereFragmentArgs(
    val rfidCode: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RfidLearnWhereFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(RfidLearnWhereFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("rfid_code")) {
                throw IllegalArgumentException("Required argument \"rfid_code\" is missing and does not have an android:defaultValue")
            }
            return RfidLearnWhereFragmentArgs(
                rfidCode = bundle.getString("rfid_code") ?: throw IllegalArgumentException("Argument \"rfid_code\" is marked as non-null but was passed a null value."),
            )
        }
    }

}
