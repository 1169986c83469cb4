/*
 * Dispatches four click actions for the cash-in categories screen, chosen by the kind set at
 * construction. Kind 0 hides the soft keyboard using the clicked view, then finishes the host
 * activity. Kinds 1 and 2 open lists for ALL and CASH_IN_PARTNER with matching titles. Any other
 * kind opens OTHER with the bank title. Every listing branch hands a ToBriviNorAction to
 * CommonUtils.navigate, with the fragment as host.
 */
package app.cashin.categories;

import android.content.Context;
import android.view.View;

import net.dorromex.app.R;
import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;
import net.dorromex.core.constant.CashInType;

import app.ui.helpers.FormPresets;
import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CashInTypeClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 are explicit, and 3 or any other value takes the OTHER branch.
     */
    public final int kind;
    public final CashInCategoriesFragment fragment;

    public CashInTypeClickListener(CashInCategoriesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CashInCategoriesFragment host = this.fragment;
                int requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // requireContext throws IllegalStateException when the fragment is detached, so a
                // late click stops here before the keyboard call.
                Context context = host.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Only this branch reads the clicked view, which is why it alone checks that the
                // view is non-null.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                FormPresets.hideKeyboard(context, view);
                // requireActivity also throws when detached. finish closes the whole host
                // activity, not only this fragment, and it runs after the keyboard call.
                host.requireActivity().finish();
                return;
            case 1:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string = host.getString(R.string.title_cash_in);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_cash_in)");
                // ALL pairs with the general cash-in title rather than a per-channel title.
                CashInType type = CashInType.ALL;
                Intrinsics.checkNotNullParameter(type, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string, type));
                return;
            case 2:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string1 = host.getString(net.dorromex.app.R.string.title_cash_in_partners);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(net.dorromex.ui\u2026g.title_cash_in_partners)");
                CashInType type2 = CashInType.CASH_IN_PARTNER;
                Intrinsics.checkNotNullParameter(type2, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string1, type2));
                return;
            default:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string2 = host.getString(net.dorromex.app.R.string.title_cash_in_via_bank);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(net.dorromex.ui\u2026g.title_cash_in_via_bank)");
                // The default branch pairs the bank title with OTHER, so the screen reached shows
                // the same heading as the bank entries but receives a different type.
                CashInType type3 = CashInType.OTHER;
                Intrinsics.checkNotNullParameter(type3, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string2, type3));
                return;
        }
    }
}
