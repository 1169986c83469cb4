/*
 * Click listener bound to a dialog: action 0 passes the dialog and the clicked view to
 * DialogActions.handleClick, and any other action only dismisses the dialog.
 */
package com.prinovo.sdk.ui;

import android.view.View;

import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {
    public final android.app.Dialog dialog;
    public final int action;
    public DialogDismissClickListener(android.app.Dialog dialog, int i) {
        action = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                DialogActions.handleClick(dialog, v);
                break;
            default: {
                int stability = ChangeMPinFragment.stability;
                // On this path the clicked view is ignored and nothing runs besides the dismissal.
                dialog.dismiss();
                break;
            }
        }
    }
}
