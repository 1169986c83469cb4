package net.dorromex.settings.presentation.linked_devices

import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import databinding.FragmentDeviceLinkingSuccessBinding
import app.devices.DeviceLinkingSuccessFragmentArgs
import listeners.ClickListener
import net.dorromex.app.R
import views.ViewClickListener

class DeviceLinkingSuccessFragment :
    BaseFragment<FragmentDeviceLinkingSuccessBinding>(DeviceLinkingBindingInflater) {

    /**
     * These navigation args are read lazily on first access. navArgs throws IllegalStateException
     * if the fragment has no arguments.
     */
    val viewModel: DeviceLinkingSuccessFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setupToolbar() {
        // deviceName is formatted into the string resource's placeholder.
        viewBinding.messageText.text = getString(R.string.message_device_successfully_linked, viewModel.deviceName)
        viewBinding.closeButton.setOnClickListener(ClickListener(this, 10))
        viewBinding.footerText.setOnClickListener(ViewClickListener(this, 29))
    }
}
