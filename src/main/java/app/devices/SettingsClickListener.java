/*
 * Dispatches clicks for several unrelated screens through one listener, where the integer mode
 * decides both the action and the fragment type the stored target is cast to. Mode 0 loads more
 * linked devices, 1 leaves settings, 2 dismisses the receipt's close-app dialog and finishes the
 * activity, 3 continues the transaction from MPIN verification, and any other mode applies the
 * transaction-history filter. The constructor accepts any BaseFragment, so callers must pair each
 * mode with the matching fragment type, or the click throws ClassCastException.
 */
package app.devices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;

import java.util.Date;

import net.dorromex.app.R;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.settings.presentation.settings.SettingsFragment;
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;
import net.dorromex.transaction_history.domain.TransactionCategory;
import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment;

import app.base.BaseFragment;
import app.coroutines2.Intrinsics;
import app.dialog.DialogUtils;
import app.devices.compat.TransactionHistoryViewModel;
import app.ui.click_actions.ActionClickListener;

public final class SettingsClickListener implements View.OnClickListener {

    // Selects which click action this listener performs; target is the fragment it acts on.
    public final int mode;

    /**
     * Stored as Object and cast per mode in onClick; the constructor only ensures it is a
     * BaseFragment.
     */
    public final Object target;

    public SettingsClickListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.target = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        switch (i) {
            case 0: {
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                int clinit = net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                linkedDevicesFragment.loadMoreDevices();
                return;
            }
            case 1: {
                // Only the BaseFragment method exitIfNotRoot is used, but the cast still requires
                // a SettingsFragment target.
                BaseFragment baseFragment = (SettingsFragment) this.target;
                int clinit = net.dorromex.settings.presentation.settings.SettingsFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.exitIfNotRoot();
                return;
            }
            case 2: {
                TransactionReceiptFragment transactionReceiptFragment = (TransactionReceiptFragment) this.target;
                // The dialog field is read directly; if it was never created, the click throws
                // UninitializedPropertyAccessException and the activity is not finished.
                Dialog dialog = transactionReceiptFragment.closeAppDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    // The activity is finished after the dismissal; when the fragment is detached,
                    // getActivity returns null and only the dismissal happens.
                    Activity activity = transactionReceiptFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                throw null;
            }
            case 3: {
                TransactionVerifyMPINFragment transactionVerifyMPINFragment = (TransactionVerifyMPINFragment) this.target;
                int clinit = net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(transactionVerifyMPINFragment, "this$0");
                // Passes the fragment's current transaction details with false as the second
                // argument.
                transactionVerifyMPINFragment.proceedWithTransaction(transactionVerifyMPINFragment.getTransactionDetails(), false);
                return;
            }
            default: {
                TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) this.target;
                int clinit = TransactionHistoryFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(transactionHistoryFragment, "this$0");
                // Either bound may be null, and the check below accepts a range with a missing
                // bound.
                Date startDate = transactionHistoryFragment.getFilterStartDate();
                Date endDate = transactionHistoryFragment.getFilterEndDate();
                // The range is accepted when a bound is missing, the start is earlier, or both fall on the same day.
                boolean isValidRange = startDate == null || endDate == null || startDate.before(endDate) || Intrinsics.isSameDay(Intrinsics.formatDate(Intrinsics.INSTANCE, "yyyy-MM-dd", startDate, null, null, 12), Intrinsics.formatDate(Intrinsics.INSTANCE, "yyyy-MM-dd", endDate, null, null, 12));
                // Example: start 10:00 and end 08:00 on the same day fails before(), but both
                // dates format to the same yyyy-MM-dd text and pass the same-day check; a start on
                // the 12th with an end on the 11th fails both checks and gets the error dialog.
                if (!isValidRange) {
                    Context requireContext = transactionHistoryFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String string = transactionHistoryFragment.getString(R.string.error_invalid_date_range);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_invalid_date_range)");
                    String string2 = transactionHistoryFragment.getString(R.string.label_ok);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                    // On an invalid range this shows the error text with an OK label and returns
                    // before the category list, the search or the drawer are touched, so the
                    // filter stays open for correction.
                    DialogUtils.createDialogWithImage(requireContext, null, null, string, string2, null, false, ActionClickListener.THIRTEENTH_ACTION, null, null, true, true, false, false, 6579);
                    return;
                }
                // The selection is rebuilt on every apply, so a chip that was unchecked drops its
                // category.
                transactionHistoryFragment.getFilterSelectedCategories().clear();
                for (TransactionCategory transactionCategory : transactionHistoryFragment.getCategories()) {
                    // Each chip is found by a tag equal to its category's value; if no chip has
                    // that tag, findViewWithTag returns null and the isChecked call throws
                    // NullPointerException.
                    if (((Chip) transactionHistoryFragment.getCategoryChips().findViewWithTag(transactionCategory.getValue())).isChecked()) {
                        transactionHistoryFragment.getFilterSelectedCategories().add(transactionCategory);
                    }
                }
                // The search receives the validated dates and the rebuilt category list, with
                // false and null for the remaining arguments.
                TransactionHistoryViewModel.searchTransactionHistory$default(transactionHistoryFragment.getHistoryViewModel(), transactionHistoryFragment.getFilterStartDate(), transactionHistoryFragment.getFilterEndDate(), transactionHistoryFragment.getFilterSelectedCategories(), false, null, 24);
                // The drawer closes only after the search has been requested, and never on the
                // invalid-range path.
                transactionHistoryFragment.closeDrawer();
                return;
            }
        }
    }
}
