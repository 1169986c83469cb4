/*
 * Handles two click actions for the same fragment: action 0 closes the error-message dialog stored
 * on the fragment, and any other code opens its TalroRix popup menu.
 */
package app.talrorix;

import android.app.Dialog;
import android.view.View;

import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import util.AppUtils;

public final class TalroRixDialogClickListener implements View.OnClickListener {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixDialogClickListener(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TalroRixFragment talroRixFragment = this.fragment;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                Dialog dialog = talroRixFragment.dialog;
                // TalroRixFieldListener assigns this field just before it shows the dialog whose
                // OK button uses this listener, so that click normally finds it set. If the field
                // is null, throwUninitialized is called, and the following throw null raises a
                // NullPointerException if that call returns.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    AppUtils.throwUninitialized("errorMessageDialog");
                    throw null;
                }
                return;
            }
            default: {
                TalroRixFragment talroRixFragment = this.fragment;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                talroRixFragment.getTalroRixMenu().show();
                return;
            }
        }
    }
}
