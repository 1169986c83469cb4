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

/**
 * Cases of ActionClickListener that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class ActionClickListenerParkedCases {
    final int action = 0;
    final Object target = null;

    // Parked verbatim from ActionClickListener.onClick: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onClick(Object obj) {
        String str = null;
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
            case 13:
                int defaultMask = TransactionHistoryFragment.DEFAULT_MASK;
                return;
        }
    }
}
