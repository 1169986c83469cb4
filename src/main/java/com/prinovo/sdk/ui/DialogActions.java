package com.prinovo.sdk.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handling of DialogDismissClickListener action 0: the issues dialog's close text dismisses
 * the dialog.
 */
final class DialogActions {
    private DialogActions() {
    }

    static void handleClick(Dialog dialog, View view) {
        IssuesDialog.onDismissClick(dialog, view);
    }
}
