/*
 * Handles clicks on cash-out category entries of the categories screen, using a mode fixed at
 * construction. Mode 0 opens the next screen for bank cash-out and passes a localized title and
 * the BANK category as navigation arguments. Any other mode only shows a fixed toast message and
 * does not navigate.
 */
package app.cashout.categories;

import android.content.Context;
import android.view.View;

import net.dorromex.app.R;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.core.constant.CashOutCategory;

import kotlin.jvm.internal.Intrinsics;
import app.util2.ToastUtils;
import app.util.CommonUtils;

public final class CashOutCategoryClickListener implements View.OnClickListener {

    // Selects which click action this listener performs.
    public final int mode;

    public final CashOutCategoriesFragment fragment;

    public CashOutCategoryClickListener(CashOutCategoriesFragment cashOutCategoriesFragment, int i) {
        this.mode = i;
        this.fragment = cashOutCategoriesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 leads to navigation; all other modes show the toast.
        switch (this.mode) {
            case 0: {
                CashOutCategoriesFragment cashOutCategoriesFragment = this.fragment;
                int clinit = net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment, "this$0");
                // The title comes from string resources, so it follows the device locale, while
                // the toast text below is a fixed English literal.
                String string = cashOutCategoriesFragment.getString(R.string.title_cash_out_via_bank);
                Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ui….title_cash_out_via_bank)");
                CashOutCategory cashOutCategory = CashOutCategory.BANK;
                Intrinsics.checkNotNullParameter(cashOutCategory, "cashOutCategory");
                // ActionToBriviNor carries both the title and the category as navigation
                // arguments; each is checked non-null before it is built.
                CommonUtils.navigate(cashOutCategoriesFragment, new ActionToBriviNor(string, cashOutCategory));
                return;
            }
            default: {
                CashOutCategoriesFragment cashOutCategoriesFragment2 = this.fragment;
                int clinit = net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment.$r8$clinit;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment2, "this$0");
                // requireContext throws IllegalStateException when the fragment is detached, so
                // the toast is only attempted on an attached screen.
                Context requireContext = cashOutCategoriesFragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                ToastUtils.showToast(requireContext, "'Cash Out Transactions' clicked!");
                return;
            }
        }
    }
}
