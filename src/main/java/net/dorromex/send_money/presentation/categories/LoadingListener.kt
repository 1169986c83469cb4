/*
 * Keeps one progress dialog per listener. It is created on the first true value and reused after
 * that.
 */
package net.dorromex.send_money.presentation.categories

import android.app.Dialog
import androidx.lifecycle.Observer
import app.dialog.DialogUtils
import net.dorromex.app.R

/**
 * Shows a progress dialog on the send-money categories screen while the view model loads.
 */
internal class LoadingListener(private val fragment: SendMoneyCategoriesFragment) : Observer<Boolean> {

    private var dialog: Dialog? = null

    override fun onChanged(value: Boolean) {
        if (value) {
            val progress = dialog ?: DialogUtils.createProgressDialogDefault(
                fragment.requireContext(),
                fragment.getString(R.string.progress_processing_request)
            ).also { dialog = it }
            // Repeated true values don't show the dialog again while it is up, and a false value
            // before any dialog exists does nothing.
            if (!progress.isShowing) progress.show()
        } else {
            dialog?.dismiss()
        }
    }
}
