/*
 * Connects the dashboard's navigation drawer and its log-out result to screen changes. Selecting
 * an item highlights it and, for three specific ids, opens the KYC upgrade screen, the settings
 * screen or a log-out confirmation. It then closes the drawer and hands every item to the
 * navigation controller. As an observer, each emitted Unit starts the auth screen flagged as
 * coming from log-out and finishes the dashboard.
 */
package app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import kotlin.Pair;

import net.dorromex.app.R;
import net.dorromex.core.constant.CoreConstants;
import net.dorromex.core.domain.User;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;
import net.dorromex.settings.presentation.SettingsActivity;

import app.ui.UiUtils;

public final class DashboardNavListener implements Observer<kotlin.Unit>, NavigationView.OnNavigationItemSelectedListener {
    public final DashboardActivity f$0;

    public DashboardNavListener(DashboardActivity dashboardActivity) {
        this.f$0 = dashboardActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DashboardActivity activity = this.f$0;
        activity.selectDrawerItem(item.getItemId());
        int itemId = item.getItemId();
        if (itemId == R.id.action_benefits_and_limitations) {
            User user = activity.getDashboardViewModel().getUserFlow().getValue();
            Intent intent = new Intent(activity, KycActivity.class);
            intent.putExtra("bundle_kyc_flow",
                    new KycFlow.Upgrade(user != null ? user.getSecurityQuestionsSubmitted() : true, false));
            activity.startActivity(intent);
        } else if (itemId == R.id.action_settings) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            // The user may be null here; it is passed as is.
            intent.putExtra("bundle_user", activity.getDashboardViewModel().getUserFlow().getValue());
            activity.startActivity(intent);
        } else if (itemId == R.id.action_log_out) {
            String message = activity.getString(R.string.confirm_logout);
            String positiveLabel = activity.getString(R.string.label_yes);
            String negativeLabel = activity.getString(R.string.label_cancel);
            // Id 1 makes the confirm button call the view model's logOut; no listener is given for
            // cancel.
            DashboardKycClickListener onConfirm = new DashboardKycClickListener(activity, 1);
            UiUtils.showDialog(activity, null, null, message, positiveLabel, negativeLabel, true, onConfirm, null, null,
                    true, true, false, false, 6531);
        }
        activity.closeDrawer();
        // The return value comes from the navigation controller even for the items handled above,
        // so whether an item counts as selected depends on whether it matches a navigation
        // destination.
        return NavigationUI.onNavDestinationSelected(item, activity.getNavController());
    }

    @Override
    public void onChanged(kotlin.Unit obj) {
        DashboardActivity activity = this.f$0;
        String path = CoreConstants.Activity.AUTH.getPath();
        Pair[] extras = new Pair[1];
        extras[0] = new Pair<>("bundle_is_from_log_out", Boolean.TRUE);
        Bundle bundle = BundleKt.bundleOf(extras);
        try {
            // The auth activity is resolved by class name at run time. If that class is absent,
            // the error is only printed and the dashboard still finishes.
            Intent intent = new Intent(activity, Class.forName(path));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
