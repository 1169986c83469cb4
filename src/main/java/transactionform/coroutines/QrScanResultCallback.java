/*
 * Handles a QR scanner's activity result for the transaction form and, as an observer, reacts to a
 * loading flag. A successful scan is used only when the transaction type is a bill payment or
 * add-favourite-biller. It is parsed into a bill number and an ATM number, and both are written
 * into the fragment's transaction forms. When the first form's merchant requires inquiry, the view
 * model is sent an inquiry built from all field values. The loading observer shows the fragment's
 * loading dialog for true values, except on cash-in types.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import app.form.input.TransactionFormsKt;
import app.util.CommonUtils;
import coroutine.support.TransactionFormUtils;
import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionForm;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class QrScanResultCallback implements Observer, ActivityResultCallback {
    public final TransactionFormFragment fragment;

    public QrScanResultCallback(TransactionFormFragment transactionFormFragment) {
        this.fragment = transactionFormFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        TransactionFormFragment transactionFormFragment = this.fragment;
        ActivityResult it = (ActivityResult) obj;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionFormFragment, "this$0");
        // -1 is the value of Activity.RESULT_OK; a cancelled or failed scan is ignored with no
        // message.
        if (it.getResultCode() == -1) {
            Intent data = it.getData();
            // The scanned text comes from the string extra named data; a missing intent or extra
            // gives null and skips parsing.
            String stringExtra = data != null ? data.getStringExtra("data") : null;
            String transactionType = transactionFormFragment.getFormState().transactionType;
            // isPayBills is true for PAY_BILLS or PAY_BILLS_FROM_FAVOURITE, and acceptsQr also
            // admits BILLER_ADD_FAVOURITE, so any other type, e.g. CASH_OUT_BANK, leaves the forms
            // untouched.
            boolean isPayBills = kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.PAY_BILLS.name()) ? true : kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.PAY_BILLS_FROM_FAVOURITE.name());
            boolean acceptsQr = false;
            if (!isPayBills ? kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.BILLER_ADD_FAVOURITE.name()) : true) {
                acceptsQr = true;
            }
            if (acceptsQr && stringExtra != null) {
                try {
                    kotlin.Pair numberPair = app.form.input.FormInputsKt.parseBillAndAtmNumbers(stringExtra);
                    // A null pair means the text gave no numbers, and nothing happens, with no
                    // message to the user.
                    if (numberPair != null) {
                        String billNumber = (String) numberPair.getFirst();
                        String atmNumber = (String) numberPair.getSecond();
                        TransactionFormsKt.fillBillAndAtmRef(transactionFormFragment.transactionForms, billNumber, atmNumber);
                        // The inquiry check looks only at the first form's merchant; an empty form
                        // list gives null and no inquiry is made.
                        TransactionForm form = kotlin.collections.CollectionsKt.firstOrNull(transactionFormFragment.transactionForms);
                        Merchant merchant = form != null ? form.getMerchant() : null;
                        // Comparing against Boolean.TRUE treats a null result from inquireBiller
                        // the same as false.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(merchant != null ? merchant.inquireBiller() : null, Boolean.TRUE)) {
                            // The inquire object is given the same ATM and bill values just
                            // written into the forms, and this happens before the inquiry request
                            // starts.
                            transactionFormFragment.getInquire().setInquireATM(atmNumber);
                            transactionFormFragment.getInquire().setInquireBill(billNumber);
                            transactionFormFragment.getViewModel().inquireTransaction(TransactionFormUtils.collectFieldValues(transactionFormFragment.transactionForms));
                        }
                    }
                } catch (IndexOutOfBoundsException unused) {
                    // An IndexOutOfBoundsException from parsing or filling is reported as an
                    // invalid QR image in a message dialog; other exceptions propagate to the
                    // caller.
                    Context context = transactionFormFragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    String string = transactionFormFragment.getString(R.string.message_scanned_invalid_qr_image);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.qr\u2026scanned_invalid_qr_image)");
                    DialogUtils.showMessage(context, string);
                }
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TransactionFormFragment transactionFormFragment = this.fragment;
        Boolean it = (Boolean) obj;
        int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionFormFragment, "this$0");
        // A null value fails this check with an exception, so the observed flag must not be posted
        // as null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        // A false value does nothing here; this observer never hides the loading dialog.
        if (it.booleanValue()) {
            String transactionType = transactionFormFragment.getFormState().transactionType;
            // Shows the dialog for every type except CASH_IN and CASH_IN_REMITTANCE, including a
            // null transaction type.
            if (kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.CASH_IN.name()) ? false : !kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.CASH_IN_REMITTANCE.name())) {
                (transactionFormFragment.getLoadingDialog()).show();
            }
        }
    }
}
