/*
 * Rebuilds the device-linking-success screen's single argument from a navigation Bundle by reading
 * the "device_name" key, and throws IllegalArgumentException if the key is absent or holds null.
 */
package app.devices

import android.os.Bundle
import androidx.navigation.NavArgs
import app.zenretra.BundleArgs

/**
 * Arguments class for the device linking success screen.
 */
data class DeviceLinkingSuccessFragmentArgs(
    val deviceName: String
) : NavArgs {

    /** Extracts argument from the navigation arguments [Bundle]. */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceLinkingSuccessFragmentArgs {
            // BundleArgs.has is given the bundle, a label, this class and the key, and a false
            // result throws the missing-argument error before any read.
            if (!BundleArgs.has(bundle, "bundle", DeviceLinkingSuccessFragmentArgs::class.java, "device_name")) {
                throw IllegalArgumentException("Required argument \"device_name\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null still fails here, because deviceName is
            // non-null.
            val deviceName: String = bundle.getString("device_name")
                ?: throw IllegalArgumentException("Argument \"device_name\" is marked as non-null but was passed a null value.")
            return DeviceLinkingSuccessFragmentArgs(deviceName)
        }
    }
}
