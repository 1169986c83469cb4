package app.callbacks;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * The loading-dialog toggle the verify screens' observers share: true shows the dialog, false
 * dismisses it (the value is null-checked under its source name first).
 */
final class TransactionFormViewModel {
    private TransactionFormViewModel() {
    }

    static void toggleDialog(Boolean show, String valueName, Dialog dialog) {
        Intrinsics.checkNotNullExpressionValue(show, valueName);
        if (show.booleanValue()) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
