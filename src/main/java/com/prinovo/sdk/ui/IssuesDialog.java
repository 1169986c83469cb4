/*
 * Shows a modal dialog built from the issues_dialog layout, puts the caller's view inside its
 * issueContainer, and opens it. The dialog cannot be cancelled, so the only way to close it is the
 * txtClose view, whose DialogDismissClickListener is attached just before show.
 */
package com.prinovo.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovo.sdk.R;

public final class IssuesDialog {
    private static final void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public final void showIssuesDialog(Context context, View issuesView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        // Back presses and taps outside the dialog are ignored, so txtClose is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.issues_dialog);
        Window window = dialog.getWindow(); window.setBackgroundDrawable(new ColorDrawable(0));
        TextView txtClose = dialog.findViewById(R.id.txtClose);
        // issuesView must not already have a parent, or addView throws IllegalStateException.
        LinearLayout issueContainer = dialog.findViewById(R.id.issueContainer); issueContainer.addView(issuesView);
        txtClose.setOnClickListener(new DialogDismissClickListener(dialog, 0)); dialog.show();
    }

    public static void onDismissClick(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }
}
