package app.devices

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

/**
 * Navigation direction from the linked-devices screen to the device-linking-success screen.
 */
data class ActionLinkedDevicesFragmentToDeviceLinkingSuccessFragment(
    val deviceName: String
) : NavDirections {
    /**
     * The "device_name" key must match the key DeviceLinkingSuccessFragmentArgs.fromBundle reads.
     */
    override val actionId: Int =
        R.id.action_linkedDevicesFragment_to_deviceLinkingSuccessFragment

    /**
     * Converts the navigation arguments into a Bundle that can be used with
     * [androidx.navigation.NavController].
     */
    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments.
            val bundle: Bundle = Bundle()
            bundle.putString(
                "device_name",
                this.deviceName
            )
            return bundle
        }

}
