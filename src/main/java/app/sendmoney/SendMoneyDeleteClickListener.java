/*
 * Handles two actions on SendMoneyCategoriesFragment, chosen by kind. Kind 0 leaves the screen
 * through exitIfNotRoot. Any other kind collects the saved accounts marked SELECTED and opens a
 * confirmation dialog. Confirming calls deleteSaveAccounts with that list, and cancelling runs a
 * SendMoneyCategoriesClickListener of kind 1. The dialog is stored in the fragment's
 * logoutConfirmDialog so that this cancel listener and SendMoneyCategoriesResultListener can
 * dismiss it later.
 */
package app.sendmoney;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.dialog.DialogUtils;

import net.dorromex.app.R;
import net.dorromex.core.data.model.sendmoney.SaveAccountMode;
import net.dorromex.core.data.model.sendmoney.SavedAccount;
import net.dorromex.send_money.presentation.categories.SendMoneyCategoriesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final SendMoneyCategoriesFragment fragment;

    public SendMoneyDeleteClickListener(SendMoneyCategoriesFragment sendMoneyCategoriesFragment, int kind) {
        this.kind = kind;
        this.fragment = sendMoneyCategoriesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 leaves the screen, any other kind asks to delete the selected accounts
        switch (this.kind) {
            case 0: {
                BaseFragment fragment = this.fragment;
                int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.exitIfNotRoot();
                break;
            }
            default: {
                SendMoneyCategoriesFragment fragment = this.fragment;
                int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The list is read once from the LiveData's current value, so selections made
                // after this click are not part of this delete.
                List list = (List) fragment.getViewModel().getSavedAccounts().getValue();
                ArrayList arrayList = null;
                if (list != null) {
                    arrayList = new ArrayList();
                    // Keeps the original order and filters only by selection mode. For example,
                    // five accounts with two of them SELECTED give a two-element list.
                    for (Object obj : list) {
                        if (((SavedAccount) obj).getSelectionMode() == SaveAccountMode.SELECTED) {
                            arrayList.add(obj);
                        }
                    }
                }
                // An empty selection does nothing: no dialog is built, and logoutConfirmDialog
                // keeps whatever it held before.
                if (!arrayList.isEmpty()) {
                    int size = arrayList.size();
                    // For example, one selected account named X produces a question that names X,
                    // while three selected accounts produce the count form with 3. The size picks
                    // the singular or plural title in the same way.
                    String message = size == 1 ? "Are you sure you want to delete saved " + ((SavedAccount) CollectionsKt.first((List<? extends Object>) arrayList)).getNickname() + "?" : "Are you sure you want to remove " + size + " saved accounts?";
                    String title = size == 1 ? "Delete Account" : "Delete Account(s)";
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Integer icon = Integer.valueOf(R.drawable.ic_delete_icon);
                    String deleteLabel = fragment.getString(R.string.sendmoney_delete);
                    Intrinsics.checkNotNullExpressionValue(deleteLabel, "getString(net.dorromex.ui\u2026.string.sendmoney_delete)");
                    // Confirming deletes the selected accounts; the result observer then dismisses
                    // this dialog.
                    final List selected = arrayList;
                    Dialog dialog = DialogUtils.createDialogWithImage(context, icon, title, message, deleteLabel, fragment.getString(R.string.label_cancel), true, v -> fragment.getViewModel().deleteSaveAccounts(selected), new SendMoneyCategoriesClickListener(fragment, 1), null, false, false, false, false, 7936);
                    // The dialog is stored before it is shown. The cancel listener and the delete
                    // result observer both dismiss through this field, so they never find it unset
                    // while the dialog is visible.
                    fragment.logoutConfirmDialog = dialog;
                    dialog.show();
                    break;
                }
                break;
            }
        }
    }
}
