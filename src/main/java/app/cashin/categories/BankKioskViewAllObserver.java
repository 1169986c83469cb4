/*
 * Shows or hides one "view all" label on the cash-in categories screen each time an observed
 * Boolean changes. The kind set at construction picks the label: 0 targets the
 * linked-bank-accounts section and any other value targets the kiosks section. The label comes
 * from the fragment's view binding and is passed, with the unboxed flag, to
 * DialogUtils.setVisibleOrGone.
 */
package app.cashin.categories;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.cash_in.presentation.cash_in_categories.CashInCategoriesFragment;

import androidx.lifecycle.Observer;
import app.dialog.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BankKioskViewAllObserver implements Observer {
    /**
     * Branch selector fixed at construction. Only 0 is matched explicitly, so 1, -1 or any other
     * value takes the kiosks branch.
     */
    public final int kind;
    public final CashInCategoriesFragment fragment;

    public BankKioskViewAllObserver(CashInCategoriesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0:
                CashInCategoriesFragment host = this.fragment;
                // The cast throws ClassCastException for a non-Boolean value. A null passes the
                // cast but fails the not-null check on it below, before it is unboxed.
                Boolean it = (Boolean) object;
                int requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                MaterialTextView materialTextView = host.getViewBinding().incLinkedBankAccounts.viewAll;
                Intrinsics.checkNotNullExpressionValue(materialTextView, "viewBinding.incLinkedBankAccounts.tvViewAll");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                DialogUtils.setVisibleOrGone(materialTextView, it.booleanValue());
                return;
            default:
                host = this.fragment;
                it = (Boolean) object;
                requestCode = CashInCategoriesFragment.requestCode;
                Intrinsics.checkNotNullParameter(host, "this$0");
                materialTextView = host.getViewBinding().incKiosks.viewAll;
                Intrinsics.checkNotNullExpressionValue(materialTextView, "viewBinding.incKiosks.tvViewAll");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                DialogUtils.setVisibleOrGone(materialTextView, it.booleanValue());
                return;
        }
    }
}
