/*
 * Serves one linked-devices fragment in two roles. As a swipe-to-refresh listener it reloads the
 * device list through the view model. As an observer of a Boolean it either tells the user the
 * device is already linked or starts the OTP activity to link it, launched through the fragment's
 * activity result launcher.
 */
package app.devices;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.dorromex.app.R;
import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.otp.presentation.OtpActivity;
import net.dorromex.otp.util.OtpOperationInput;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LinkedDevicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Observer {

    public final LinkedDevicesFragment fragment;

    public LinkedDevicesRefreshListener(LinkedDevicesFragment linkedDevicesFragment) {
        this.fragment = linkedDevicesFragment;
    }

    @Override
    public void onRefresh() {
        LinkedDevicesFragment linkedDevicesFragment = this.fragment;
        Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
        // Each pull-down gesture triggers one reload, passing false and the SWIPE_REFRESH
        // indicator to loadLinkedDevices.
        linkedDevicesFragment.getViewModel().loadLinkedDevices(false, PaginationLoadingIndicator.SWIPE_REFRESH);
    }

    // Either reports an already linked device or starts the OTP flow to link it.
    @Override
    public void onChanged(Object obj) {
        LinkedDevicesFragment linkedDevicesFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
        // A null value is ignored, so neither the toast nor the OTP flow runs.
        if (bool != null) {
            // True means the device is already linked: a short toast (0 is Toast.LENGTH_SHORT) is
            // shown and no OTP activity starts.
            if (bool.booleanValue()) {
                String string = linkedDevicesFragment.getString(R.string.error_device_already_linked);
                Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ot…or_device_already_linked)");
                Toast.makeText(linkedDevicesFragment.requireContext(), string, 0).show();
                return;
            }
            ActivityResultLauncher<Intent> activityResultLauncher = linkedDevicesFragment.getActivityResultLauncher();
            Intent intent = new Intent(linkedDevicesFragment.requireContext(), OtpActivity.class);
            // The request wraps the fragment's current device name, and "no_otp" travels alongside
            // it under "bundle_more_request".
            intent.putExtra("bundle_request", new OtpOperationInput.LinkDeviceInput(linkedDevicesFragment.getDeviceName()));
            intent.putExtra("bundle_more_request", "no_otp");
            // Its outcome arrives at whichever callback the launcher was registered with, not in
            // this method.
            activityResultLauncher.launch(intent, null);
        }
    }
}
