/*
 * One observer class serves two LiveData streams of the cash-in OTP verification fragment, chosen
 * by the integer given at construction. Type 0 takes a Boolean and shows or hides the fragment's
 * progress dialog. Any other type takes a PayTransactionResponse and, for a BANK cash-in, hands it
 * to the fragment's receipt display. The fragment's arguments and dialog are read each time a
 * value arrives, not when the observer is built.
 */
package app.cashin.otp;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;

import java.util.ArrayList;


import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.data.model.PayTransactionResponse;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionDetails;

import coroutine.support.TransactionFormUtils;

public final class FragmentObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 handles progress-state updates, and every other value
     * handles payment responses.
     */
    public final int type;
    public final CashInVerifyOTPFragment fragment;

    public FragmentObserver(CashInVerifyOTPFragment cashInVerifyOTPFragment, int i) {
        this.type = i;
        this.fragment = cashInVerifyOTPFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast in each branch follows from the type, so an observer built with the wrong type
        // for its stream fails with ClassCastException on its first value.
        switch (this.type) {
            case 0:
                CashInVerifyOTPFragment this$0 = this.fragment;
                Boolean it = (Boolean) obj;
                int i = CashInVerifyOTPFragment.INITIAL_INDEX;
                DialogUtils.setDialogShown(this$0.getProgressDialog(), it);
                return;
            default:
                CashInVerifyOTPFragment verifyFragment = this.fragment;
                PayTransactionResponse response = (PayTransactionResponse) obj;
                int index = CashInVerifyOTPFragment.INITIAL_INDEX;
                // The cash-in type comes from the fragment's arguments at the moment the response
                // arrives.
                CashInType cashInType = verifyFragment.getArgs().cashInType;
                // Only BANK leads to a receipt; every other cash-in type drops the response.
                switch (cashInType) {
                    case BANK:
                        // The receipt of the cash-in, for the channel as a CASH_IN merchant.
                        verifyFragment.showReceipt(response);
                        break;
                    default:
                        break;
                }
                return;
        }
    }
}
