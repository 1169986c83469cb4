/*
 * Shows the device-linked confirmation, fills the message with the device name from the navigation
 * arguments, and wires the screen's two exits.
 */
package net.dorromex.settings.presentation.linked_devices

import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import databinding.FragmentDeviceLinkingSuccessBinding
import app.devices.DeviceLinkingSuccessFragmentArgs
import androidx.navigation.fragment.findNavController
import net.dorromex.app.R

class DeviceLinkingSuccessFragment :
    BaseFragment<FragmentDeviceLinkingSuccessBinding>(DeviceLinkingBindingInflater) {

    /**
     * Despite its name, this holds navigation arguments; navArgs reads them lazily from the
     * fragment's arguments bundle, which setupToolbar then uses for deviceName.
     */
    val viewModel: DeviceLinkingSuccessFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setupToolbar() {
        viewBinding.tvLinkingSuccess.text = getString(R.string.message_device_successfully_linked, viewModel.deviceName)
        // Got it goes back to the device list; the footer leaves the settings for home.
        viewBinding.btnGotIt.setOnClickListener { findNavController().popBackStack() }
        viewBinding.tvReturnToHome.setOnClickListener { requireActivity().finish() }
    }
}
