package scroll

import android.app.Dialog
import android.view.View

/**
 * Positive button of a dialog: dismisses the dialog first when dismissOnClick is set, then passes
 * the click on to the caller's listener, if any.
 */
class ConfirmClickListener(
    private val dismissOnClick: Boolean,
    private val dialog: Dialog,
    private val onPositiveBtnClick: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dismissOnClick) dialog.dismiss()
        onPositiveBtnClick?.onClick(view)
    }
}
