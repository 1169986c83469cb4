/*
 * Handles clicks on the cash-out categories screen, using a mode fixed at construction. Mode 0
 * navigates from the categories fragment to the pending cash-out screen with an argument-less
 * navigation action. Any other mode hides the soft keyboard for the clicked view and then leaves
 * through exitIfNotRoot. Each behaviour needs its own instance.
 */
package app.cashout.categories;

import android.content.Context;
import android.view.View;

import net.dorromex.app.R;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;

import kotlin.jvm.internal.Intrinsics;
import app.nav.ActionOnlyNavDirections;
import app.ui.helpers.FormPresets;
import app.util.CommonUtils;

public final class CashOutCategoriesClickListener implements View.OnClickListener {

    // Selects which click action this listener performs.
    public final int mode;

    public final CashOutCategoriesFragment fragment;

    public CashOutCategoriesClickListener(CashOutCategoriesFragment cashOutCategoriesFragment, int i) {
        this.mode = i;
        this.fragment = cashOutCategoriesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 navigates; every other mode takes the default branch.
        switch (this.mode) {
            case 0: {
                CashOutCategoriesFragment cashOutCategoriesFragment = this.fragment;
                int clinit = CashOutCategoriesFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment, "this$0");
                // ActionOnlyNavDirections carries only the destination action id, so the pending
                // screen gets no arguments from this click.
                CommonUtils.navigate(cashOutCategoriesFragment, new ActionOnlyNavDirections(R.id.action_cashOutCategoriesFragment_to_cashOutPendingFragment));
                return;
            }
            default: {
                CashOutCategoriesFragment cashOutCategoriesFragment2 = this.fragment;
                int clinit = CashOutCategoriesFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment2, "this$0");
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached, so this branch assumes a live screen.
                Context requireContext = cashOutCategoriesFragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden before exitIfNotRoot runs, while the clicked view passed
                // in still belongs to this screen.
                FormPresets.hideKeyboard(requireContext, view);
                cashOutCategoriesFragment2.exitIfNotRoot();
                return;
            }
        }
    }
}
