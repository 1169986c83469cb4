/*
 * Shows a confirmation dialog when the adapter reports a device to unlink. Confirming dismisses
 * it, marks an action as loading and launches unlinkDevice for that device in the view model's
 * scope; cancelling only dismisses it. Each new dialog is written into both of the fragment's
 * dialog fields.
 */
package net.dorromex.settings.presentation.linked_devices

import androidx.lifecycle.viewModelScope
import app.devices.unlinkDevice
import app.dialog.createDialogWithImage
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.settings.domain.LinkedDevice
import app.ui.ValueCallback2

class UnlinkDialogListener( private val fragment: LinkedDevicesFragment) : ValueCallback2<LinkedDevice> {

    override fun accept(item: LinkedDevice) {
        fragment.apply {
            // item is captured by the positive lambda, so confirming unlinks exactly the device
            // named in the message.
            unlinkDialog = requireContext().createDialogWithImage(
                title = getString(R.string.title_unlink_device),
                message = getString(R.string.message_are_you_sure_unlink_device,item.name),
                positiveBtnText = getString(R.string.label_unlink),
                negativeBtnText = getString(R.string.label_cancel),
                onNegativeBtnClick = { unlinkDialog?.dismiss() },
                onPositiveBtnClick = {
                    unlinkDialog?.dismiss()
                    viewModel.actionLoading.value = true
                    viewModel.viewModelScope.launch { viewModel.unlinkDevice(item) }
                }
            ).apply {
                show()
            }
            // Assigned after show, so Java readers of unlinkDeviceDialog get the same visible
            // dialog as unlinkDialog.
            unlinkDeviceDialog = unlinkDialog
        }
    }
}
