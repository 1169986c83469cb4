package scroll

import android.app.Dialog
import android.view.View

/**
 * Negative button of a dialog: dismisses the dialog first when dismissOnClick is set, then passes
 * the click on to the caller's listener, if any.
 */
class CancelClickListener(
    private val dismissOnClick: Boolean,
    private val dialog: Dialog,
    private val onNegativeBtnClick: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dismissOnClick) dialog.dismiss()
        onNegativeBtnClick?.onClick(view)
    }
}
