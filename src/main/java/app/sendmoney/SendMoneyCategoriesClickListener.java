/*
 * Handles two actions on SendMoneyCategoriesFragment, chosen by the kind given at construction.
 * Kind 0 navigates to the saveNewNorveZaFragment destination. Any other kind dismisses the dialog
 * held in the fragment's logoutConfirmDialog field. SendMoneyDeleteClickListener builds that
 * dialog with a kind 1 instance as its cancel action, and it stores the dialog in the field before
 * showing it.
 */
package app.sendmoney;

import android.app.Dialog;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import app.util.CommonUtils;

import net.dorromex.app.R;
import net.dorromex.send_money.presentation.categories.SendMoneyCategoriesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyCategoriesClickListener implements View.OnClickListener {
    /**
     * Only 0 selects navigation; 1 and every other value take the dismiss branch.
     */
    public final int kind;
    public final SendMoneyCategoriesFragment fragment;

    public SendMoneyCategoriesClickListener(SendMoneyCategoriesFragment sendMoneyCategoriesFragment, int kind) {
        this.kind = kind;
        this.fragment = sendMoneyCategoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 opens the new account screen, any other kind closes the delete confirmation dialog
        switch (this.kind) {
            case 0: {
                SendMoneyCategoriesFragment fragment = this.fragment;
                int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CommonUtils.navigate(fragment, new ActionOnlyNavDirections(R.id.action_sendMoneyCategoriesFragment_to_saveNewNorveZaFragment));
                break;
            }
            default: {
                SendMoneyCategoriesFragment fragment = this.fragment;
                int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The field acts like a Kotlin lateinit property. If no dialog was ever assigned,
                // the else branch throws UninitializedPropertyAccessException instead of returning
                // quietly.
                Dialog dialog = fragment.logoutConfirmDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("logoutConfirmDialog");
                    throw null;
                }
            }
        }
    }
}
