/*
 * Handles taps on the bank and remittance entries of the cash-in categories screen by passing a
 * ToBriviNorAction (title plus CashInType) to CommonUtils.navigate, with the fragment as host.
 * Kind 0 sends the bank title with BANK, and any other kind sends the remittance title with
 * REMITTANCE. The bank branch shares its title resource with the LINKED_BANK_ACCOUNT branch of
 * CashInBankKioskClickListener, so the CashInType alone tells those two destinations apart.
 */
package app.cashin.categories;

import android.view.View;

import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;
import net.dorromex.core.constant.CashInType;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CashInBankRemittanceClickListener implements View.OnClickListener {
    /**
     * Chooses the branch. Only 0 is explicit, and all other values give the remittance branch.
     */
    public final int kind;
    public final CashInCategoriesFragment fragment;

    public CashInBankRemittanceClickListener(CashInCategoriesFragment fragment, int kind) {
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
                String string = host.getString(net.dorromex.app.R.string.title_cash_in_via_bank);
                Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ui\u2026g.title_cash_in_via_bank)");
                // BANK, not LINKED_BANK_ACCOUNT, is the only difference from the matching branch
                // in CashInBankKioskClickListener.
                CashInType type = CashInType.BANK;
                Intrinsics.checkNotNullParameter(type, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string, type));
                return;
            default:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string1 = host.getString(net.dorromex.app.R.string.title_cash_in_via_remittance);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(net.dorromex.ui\u2026e_cash_in_via_remittance)");
                CashInType type2 = CashInType.REMITTANCE;
                Intrinsics.checkNotNullParameter(type2, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string1, type2));
                return;
        }
    }
}
