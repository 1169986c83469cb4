/*
 * Handles two clicks for the dashboard activity held in f$0: id 0 starts the notification
 * activity, and any other id opens the activity's drawer from the start edge.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.notification.NotificationActivity;

public final class DashboardClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final DashboardActivity f$0;

    public DashboardClickListener(DashboardActivity activity, int classId) {
        this.$r8$classId = classId;
        this.f$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                {
                    Activity activity = this.f$0;
                    // The activity itself is the Context, so the notification screen is started
                    // from this activity.
                    activity.startActivity(new Intent(activity, NotificationActivity.class));
                    return;
                }
            default:
                {
                    DashboardActivity activity = this.f$0;
                    DrawerLayout drawerLayout = activity.getBinding().drawerLayout;
                    // Throws IllegalArgumentException when no drawer has the start gravity
                    drawerLayout.openDrawer(GravityCompat.START);
                    return;
                }
        }
    }
}
