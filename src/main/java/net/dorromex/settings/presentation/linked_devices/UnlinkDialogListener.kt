package net.dorromex.settings.presentation.linked_devices

import app.clicklisteners.FragmentClickListener
import com.prinovo.faceliveness.ui.f_2
import dialog.createDialogWithImage
import net.dorromex.app.R
import net.dorromex.settings.domain.LinkedDevice
import app.ui.ValueCallback2

class UnlinkDialogListener( private val fragment: LinkedDevicesFragment) : ValueCallback2<LinkedDevice> {

    /**
     * The confirm callback receives this same item, so the device that gets unlinked is the one
     * named in the message.
     */
    override fun accept(item: LinkedDevice) {
        fragment.apply {
            // Each unlink tap replaces the stored dialog reference, so only the latest dialog
            // stays reachable from the fragment.
            unlinkDialog = requireContext().createDialogWithImage(
                title = getString(R.string.title_unlink_device),
                message = getString(R.string.message_are_you_sure_unlink_device,item.name),
                okButtonText = getString(R.string.label_unlink),
                cancelButtonText = getString(R.string.label_cancel),
                cancelButtonCallback = FragmentClickListener(fragment, 6),
                okButtonCallback = f_2(fragment, item, 15)
            ).apply {
                show()
            }
        }
    }
}
