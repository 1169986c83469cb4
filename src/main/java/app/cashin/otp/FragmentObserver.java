package app.cashin.otp;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;

import java.util.ArrayList;

import navigation.NavigationManager;

import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.data.model.PayTransactionResponse;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionDetails;

import coroutine.support.TransactionFormUtils;

/**
 * Type 0 expects a Boolean loading flag. Any other type expects a PayTransactionResponse and may
 * navigate to the receipt.
 */
public final class FragmentObserver implements Observer {
    public final int type;
    public final CashInVerifyOTPFragment fragment;

    public FragmentObserver(CashInVerifyOTPFragment cashInVerifyOTPFragment, int i) {
        this.type = i;
        this.fragment = cashInVerifyOTPFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                CashInVerifyOTPFragment this$0 = this.fragment;
                Boolean it = (Boolean) obj;
                int i = CashInVerifyOTPFragment.INITIAL_INDEX;
                // The progress dialog follows the flag, shown while true and hidden while false.
                DialogUtils.setDialogShown((Dialog) this$0.progressDialog.getValue(), it);
                return;
            default:
                CashInVerifyOTPFragment verifyFragment = this.fragment;
                PayTransactionResponse response = (PayTransactionResponse) obj;
                int index = CashInVerifyOTPFragment.INITIAL_INDEX;
                CashInType cashInType = verifyFragment.getArgs().cashInType;
                // Only BANK cash-in moves on to the receipt, and any other type leaves the screen
                // as it is. A null cashInType throws, because a switch on a null enum fails.
                switch (cashInType) {
                    case BANK:
                        String service = TransactionType.CASH_IN.name();
                        // The channel code is sent both as the receipt's code and as the merchant
                        // code.
                        String code = verifyFragment.getArgs().channel.getCode();
                        Context requireContext = verifyFragment.requireContext();
                        ArrayList arrayList = new ArrayList();
                        String name = TransactionType.CASH_IN.name();
                        String name2 = verifyFragment.getArgs().channel.getName();
                        String code2 = verifyFragment.getArgs().channel.getCode();
                        // The receipt gets a new, empty details list. The merchant carries only
                        // the channel name, the channel code and the CASH_IN type name, and every
                        // other field stays at the constructors' defaults.
                        NavigationManager.navigate(verifyFragment, new CashInReceiptAction(service, code, TransactionFormUtils.buildTransactionDetails(requireContext, new TransactionDetails(arrayList, new Merchant(1, name2, code2, null, null, null, null, name, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, -136, null), null, null, false, 28, null), response, false)));
                        break;
                    default:
                        break;
                }
                return;
        }
    }
}
