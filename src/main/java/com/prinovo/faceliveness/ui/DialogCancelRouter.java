package com.prinovo.faceliveness.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import app.imagepicker.listener.GalleryResultListener;
import transactionhistory.TransactionDetailsDialog;

// Routes a dialog cancel to one of several handlers; kind selects the handler, target is its receiver.
public final class DialogCancelRouter implements DialogInterface.OnCancelListener {
    /**
     * Kinds 0 and 1 have their own case. Any other value takes the last branch, which casts target to
     * GalleryResultListener.
     */
    public final int kind;
    public final Object target;

    public DialogCancelRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                PFLPresenter.l((PFLPresenter) this.target, dialog);
                return;
            case 1:
                {
                    TransactionDetailsDialog transactionDialog = (TransactionDetailsDialog) this.target;
                    int defaultMode = TransactionDetailsDialog.DEFAULT_MODE;
                    Intrinsics.checkNotNullParameter(transactionDialog, "this$0");
                    // Cancelling reports the dialog as dismissed to its listener.
                    transactionDialog.getListener().onLaterSelected();
                    return;
                }
            default:
                {
                    GalleryResultListener listener = (GalleryResultListener) this.target;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    // A null result tells the listener that the pick was cancelled without an
                    // image.
                    listener.onResult(null);
                    return;
                }
        }
    }
}
