/*
 * Routes clicks on the amount-input screen to one of two actions, chosen by an integer fixed at
 * construction. Mode 0 reads the amount field, trims surrounding whitespace and asks the
 * fragment's view model to generate a one-time QR code from that text. Any other mode calls the
 * fragment's exitIfNotRoot. Because one class serves several views, each view needs its own
 * instance with the right mode.
 */
package app.amount;

import android.view.View;


import java.util.Objects;

import net.dorromex.qr_code.presentation.amount_input.AmountInputFragment;

import net.dorromex.qr_code.databinding.FragmentAmountInputBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AmountInputClickListener implements View.OnClickListener {

    // Selects which click action this listener performs.
    public final int mode;

    /**
     * The fragment whose binding and view model each click reads; it is held for as long as the
     * listener lives.
     */
    public final AmountInputFragment fragment;

    public AmountInputClickListener(AmountInputFragment amountInputFragment, int i) {
        this.mode = i;
        this.fragment = amountInputFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly; every other value, negatives included, takes the exit
        // action.
        switch (this.mode) {
            case 0: {
                AmountInputFragment amountInputFragment = this.fragment;
                int clinit = AmountInputFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amountInputFragment, "this$0");
                AmountInputViewModel viewModel = amountInputFragment.getViewModel();
                // String.valueOf turns a null Editable into the text "null" instead of throwing,
                // and trim strips only the ends, so "  12.50 " is sent as "12.50" and a blank
                // field as an empty string.
                String amount = StringsKt.trim((CharSequence) String.valueOf(((FragmentAmountInputBinding) amountInputFragment.getBinding()).etAmount.getText())).toString();
                // Throws NullPointerException before any QR request is made if the fragment
                // returns no view model.
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(amount, "amount");
                viewModel.generateOneTimeQr(amount);
                return;
            }
            default: {
                AmountInputFragment amountInputFragment2 = this.fragment;
                int clinit = AmountInputFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amountInputFragment2, "this$0");
                amountInputFragment2.exitIfNotRoot();
                return;
            }
        }
    }
}
