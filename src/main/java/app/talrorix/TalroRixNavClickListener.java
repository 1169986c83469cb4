/*
 * Handles two click actions on the fragment. Action 0 calls exitIfNotRoot through the BaseFragment
 * type that TalroRixFragment is assignable to, and any other code opens the estimated-transaction
 * popup menu.
 */
package app.talrorix;

import android.view.View;

import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import app.base.BaseFragment;
import util.AppUtils;

public final class TalroRixNavClickListener implements View.OnClickListener {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixNavClickListener(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(baseFragment, "this$0");
                // Whether the fragment actually leaves depends on exitIfNotRoot, whose rule lives
                // in BaseFragment.
                baseFragment.exitIfNotRoot();
                return;
            }
            default: {
                TalroRixFragment talroRixFragment = this.fragment;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                talroRixFragment.getEstimatedTransactionMenu().show();
                return;
            }
        }
    }
}
