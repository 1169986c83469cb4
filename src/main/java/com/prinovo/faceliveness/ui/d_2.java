package com.prinovo.faceliveness.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import app.imagepicker.listener.GalleryResultListener;
import transactionhistory.TransactionDetailsDialog;

// Routes a dialog cancel to one of several handlers; a selects the handler, b is its receiver.
public final class d_2 implements DialogInterface.OnCancelListener {
    /**
     * Kinds 0 and 1 have their own case. Any other value takes the last branch, which casts b to
     * GalleryResultListener.
     */
    public final int a;
    public final Object b;

    public d_2(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (a) {
            case 0:
                PFLPresenter.l((PFLPresenter) this.b, dialog);
                return;
            case 1:
                {
                    TransactionDetailsDialog transactionDialog = (TransactionDetailsDialog) this.b;
                    int defaultMode = TransactionDetailsDialog.DEFAULT_MODE;
                    Intrinsics.checkNotNullParameter(transactionDialog, "this$0");
                    // Cancelling reports the dialog as dismissed to its listener.
                    transactionDialog.getListener().onLaterSelected();
                    return;
                }
            default:
                {
                    GalleryResultListener listener = (GalleryResultListener) this.b;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    // A null result tells the listener that the pick was cancelled without an
                    // image.
                    listener.onResult(null);
                    return;
                }
        }
    }
}
