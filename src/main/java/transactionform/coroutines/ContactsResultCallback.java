/*
 * Serves the transaction form fragment in two roles. As an activity-result callback it receives a
 * permission-result map and then either shows a denial toast or launches the contact picker. As an
 * observer it receives balance updates, writes the formatted value to the balance text view and
 * copies the raw value into the fragment's merchant when one exists.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import net.dorromex.transaction_form.databinding.FragmentTransactionFormBinding;
import app.util2.ToastUtils;
import net.dorromex.app.R;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class ContactsResultCallback implements Observer, ActivityResultCallback {
    public final TransactionFormFragment fragment;

    public ContactsResultCallback(TransactionFormFragment transactionFormFragment) {
        this.fragment = transactionFormFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        TransactionFormFragment fragment = this.fragment;
        Map it = (Map) obj;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A single FALSE value anywhere in the map counts as a denial, so the picker opens only
        // when every requested permission was granted; an empty map also opens the picker.
        if (it.containsValue(Boolean.FALSE)) {
            Context context = fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String string = fragment.getResources().getString(R.string.error_permission_denied);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(net.\u2026.error_permission_denied)");
            ToastUtils.showToast(context, string);
            return;
        }
        // Uses the PICK action over the contacts content URI; the picker's result goes to whatever
        // callback the fragment registered with its contact picker launcher.
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        intent.addFlags(1);
        fragment.getContactPickerLauncher().launch(intent);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TransactionFormFragment transactionFormFragment = this.fragment;
        Double d = (Double) obj;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionFormFragment, "this$0");
        FragmentTransactionFormBinding formBinding = (FragmentTransactionFormBinding) transactionFormFragment.getBinding();
        // A null update makes the text null, so the previous balance is cleared rather than kept.
        Double balance = d != null ? Double.valueOf(d.doubleValue()) : null;
        // The US locale fixes the separators whatever the device locale is, e.g. 1234567.891
        // renders as 1,234,567.89; rounding uses DecimalFormat's default half-even mode.
        formBinding.tvBalance.setText(balance != null ? new java.text.DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US)).format( balance.doubleValue()) : null);
        Merchant merchant = transactionFormFragment.getMerchantLazy();
        if (merchant == null) {
            return;
        }
        // The merchant receives the raw, possibly null value, not the formatted string.
        merchant.setBalance(d);
    }
}
