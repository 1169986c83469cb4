package app.imaging;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog. The chooser builds it with no target; a non-null
 * target is an OnDismissListener told after the dialog closes.
 */
public final class NeutralDialogListener implements DialogInterface.OnClickListener {
    private final DialogInterface.OnDismissListener target;

    public NeutralDialogListener(DialogInterface.OnDismissListener target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (target != null) {
            target.onDismiss(dialog);
        }
    }
}
