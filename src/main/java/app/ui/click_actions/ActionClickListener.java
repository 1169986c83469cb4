/*
 * Defines fifteen shared click listeners, with ids 0 to 14, that differ only in the action id
 * onClick switches on. For ids that have a case, a click reads one static field of a screen class
 * into a local and returns. Ids without a case return straight away. No branch changes a view or
 * any other state.
 */
package app.ui.click_actions;

import android.view.View;

import java.util.Set;

import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSecureMeFragment;
import net.dorromex.settings.presentation.security_questions.SecurityQuestionFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;
import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Created once when the class loads and holding no per-view state, so one constant can be
     * attached to any number of views.
     */
    public static final ActionClickListener PENDING_LOAD_WALLET = new ActionClickListener(0);
    public static final ActionClickListener DASHBOARD_ACTIONS = new ActionClickListener(1);
    public static final ActionClickListener THIRD_ACTION = new ActionClickListener(2);
    public static final ActionClickListener PRINOVO_SDK_ACTION = new ActionClickListener(3);
    public static final ActionClickListener PRINOVO_SECURE_ME_ACTION = new ActionClickListener(4);
    public static final ActionClickListener FIFTH_ACTION = new ActionClickListener(5);
    public static final ActionClickListener SIXTH_ACTION = new ActionClickListener(6);
    public static final ActionClickListener SEVENTH_ACTION = new ActionClickListener(7);
    public static final ActionClickListener EIGHTH_ACTION = new ActionClickListener(8);
    public static final ActionClickListener NINTH_ACTION = new ActionClickListener(9);
    public static final ActionClickListener TENTH_ACTION = new ActionClickListener(10);
    public static final ActionClickListener ELEVENTH_ACTION = new ActionClickListener(11);
    public static final ActionClickListener TWELFTH_ACTION = new ActionClickListener(12);
    public static final ActionClickListener THIRTEENTH_ACTION = new ActionClickListener(13);
    public static final ActionClickListener FOURTEENTH_ACTION = new ActionClickListener(14);

    /** Selects which click behaviour this instance runs. */
    public final int action;

    /**
     * Any int is accepted; an id with no case behaves like the default branch.
     */
    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Each case only reads a static field of its screen; nothing else happens.
        switch (this.action) {
            case 0:
                int defaultValue = PendingLoadWalletFragment.defaultValue;
                return;
            case 1:
                Set<Integer> lockedDestinations = DashboardActivity.drawerLockedDestinations;
                return;
            case 3:
                int initialAttempt = PrinovoSDKFragment.INITIAL_ATTEMPT;
                return;
            case 4:
                int defaultCode = PrinovoSecureMeFragment.DEFAULT_CODE;
                return;
            case 10:
                int initialIndex = SecurityQuestionFragment.INITIAL_INDEX;
                return;
            case 11:
                int placeholderIndex = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
                return;
            case 12:
                // Ids 11 and 12 read the same TransactionVerifyOTPFragment field, so a click does
                // the same thing for both.
                int otherPlaceholderIndex = TransactionVerifyOTPFragment.PLACEHOLDER_INDEX;
                return;
            case 13:
                int defaultMask = TransactionHistoryFragment.DEFAULT_MASK;
                return;
            // Ids 2, 5 to 9, 14 and any value outside 0 to 14 end here and do nothing.
            default:
                return;
        }
    }
}
