/*
 * Handles taps on the bank and kiosk entries of the cash-in categories screen. Each tap builds a
 * ToBriviNorAction from a localized title and a CashInType and hands it to CommonUtils.navigate,
 * with the fragment as host. The kind set at construction picks the pair: 0 gives the bank title
 * with LINKED_BANK_ACCOUNT, and anything else gives the kiosks title with KIOSK. The clicked view
 * is never read.
 */
package app.cashin.categories;

import android.view.View;

import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;
import net.dorromex.core.constant.CashInType;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CashInBankKioskClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched; every other value falls to the kiosk branch.
     */
    public final int kind;
    public final CashInCategoriesFragment fragment;

    public CashInBankKioskClickListener(CashInCategoriesFragment fragment, int kind) {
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
                // Fragment.getString throws IllegalStateException when the fragment is not
                // attached to a context, so a click arriving after detach fails here before any
                // navigation.
                String string = host.getString(net.dorromex.app.R.string.title_cash_in_via_bank);
                Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ui\u2026g.title_cash_in_via_bank)");
                CashInType type = CashInType.LINKED_BANK_ACCOUNT;
                Intrinsics.checkNotNullParameter(type, "cashInType");
                // The action is built fresh on each click, so every tap carries the title resolved
                // at that moment.
                CommonUtils.navigate(host, new ToBriviNorAction(string, type));
                return;
            default:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string1 = host.getString(net.dorromex.app.R.string.title_cash_in_via_kiosks);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(net.dorromex.ui\u2026title_cash_in_via_kiosks)");
                CashInType type2 = CashInType.KIOSK;
                Intrinsics.checkNotNullParameter(type2, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string1, type2));
                return;
        }
    }
}
