/*
 * Saves the receipt image when the permissions of the "external_storage" group are already held.
 * Otherwise it asks for them first.
 */
package app.transaction.receipt

import android.view.View
import app.permission.MessageSender
import app.ui.PermissionGroups
import kotlin.jvm.internal.Lambda
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

internal class RequestStoragePermissionClick(private val fragment: TransactionReceiptFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val permissionsForGroup = PermissionGroups.getPermissionsForGroup("external_storage")
        if (!MessageSender.hasPermissions(fragment.requireContext(), permissionsForGroup)) {
            // When permissions are missing, this click only launches the request and does not save
            // the image.
            fragment.permissionLauncher.launch(permissionsForGroup.toTypedArray(), null)
        } else {
            fragment.saveReceiptImage()
        }
    }
}
