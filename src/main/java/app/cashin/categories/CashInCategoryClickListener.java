/*
 * Routes taps on three cash-in category controls from the fragment. Kind 0 goes to the
 * pending-load-wallet screen by a fixed navigation action id. Kind 1 opens the frequently-used
 * list with RECENTLY_USED, and any other kind opens the e-wallet list with E_WALLET. Both list
 * branches pass a ToBriviNorAction carrying a localized title and the type to
 * CommonUtils.navigate.
 */
package app.cashin.categories;

import android.view.View;

import net.dorromex.app.R;
import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;
import net.dorromex.core.constant.CashInType;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CashInCategoryClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 are matched, and 2 or any other value falls through to the e-wallet branch.
     */
    public final int kind;
    public final CashInCategoriesFragment fragment;

    public CashInCategoryClickListener(CashInCategoriesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CashInCategoriesFragment host = this.fragment;
                int requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // This branch uses a plain ActionOnlyNavDirections, which carries only the action
                // id and no arguments, unlike the other branches, which pass a title and a
                // CashInType.
                CommonUtils.navigate(host, new androidx.navigation.ActionOnlyNavDirections(R.id.action_cashInCategoriesFragment_to_pendingLoadWalletFragment));
                return;
            case 1:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // The title resource is resolved through the fragment, so a click after the
                // fragment is detached throws here.
                String string = host.getString(net.dorromex.app.R.string.label_frequently_used);
                Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ui\u2026ng.label_frequently_used)");
                // The shown label says frequently used while the type sent is RECENTLY_USED.
                // Changing one does not change the other.
                CashInType type = CashInType.RECENTLY_USED;
                Intrinsics.checkNotNullParameter(type, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string, type));
                return;
            default:
                host = this.fragment;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String string1 = host.getString(net.dorromex.app.R.string.title_cash_in_via_e_wallets);
                Intrinsics.checkNotNullExpressionValue(string1, "getString(net.dorromex.ui\u2026le_cash_in_via_e_wallets)");
                // Any unrecognized kind reaches E_WALLET, so an out-of-range value still navigates
                // rather than doing nothing.
                CashInType type2 = CashInType.E_WALLET;
                Intrinsics.checkNotNullParameter(type2, "cashInType");
                CommonUtils.navigate(host, new ToBriviNorAction(string1, type2));
                return;
        }
    }
}
