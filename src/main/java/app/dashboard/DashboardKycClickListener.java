/*
 * Backs two dashboard actions. Id 0 starts identity verification, choosing between a re-KYC and an
 * upgrade flow from the view model's current state. Any other id logs the user out through the
 * view model; the navigation listener builds the id-1 instance as the confirm action of its
 * log-out dialog.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import net.dorromex.core.domain.User;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;

public final class DashboardKycClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final DashboardActivity f$0;

    public DashboardKycClickListener(DashboardActivity activity, int classId) {
        this.$r8$classId = classId;
        this.f$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                {
                    DashboardActivity activity = this.f$0;
                    activity.closeDrawer();
                    Integer value = activity.getDashboardViewModel().getCountStateFlow().getValue();
                    // A missing count is read as 0 and so leads to the upgrade flow. For example,
                    // a count of 2 yields ReKyc(user, 2), while null or 0 yields Upgrade.
                    int reKycLevel;
                    if (value != null) {
                        reKycLevel = value;
                    } else {
                        reKycLevel = 0;
                    }
                    User user = activity.getDashboardViewModel().getUserFlow().getValue();
                    // With no user loaded the drawer is still closed, but no screen opens.
                    if (user != null) {
                        Intent intent = new Intent(activity, KycActivity.class);
                        if (reKycLevel > 0) {
                            intent.putExtra("bundle_kyc_flow", new KycFlow.ReKyc(user, reKycLevel));
                        } else {
                            intent.putExtra("bundle_kyc_flow",
                                    new KycFlow.Upgrade(user.getSecurityQuestionsSubmitted(), false));
                        }
                        activity.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    DashboardActivity activity = this.f$0;
                    DashboardViewModel viewModel = activity.getDashboardViewModel();
                    viewModel.logOut();
                    return;
                }
        }
    }
}
