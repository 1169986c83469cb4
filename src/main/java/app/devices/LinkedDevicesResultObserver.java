/*
 * Receives outcomes for the linked-devices screen. As an activity result callback it navigates to
 * the device-linking success screen when the OTP activity returns RESULT_OK with a Success output.
 * As an observer it shows or dismisses the loading dialog from a Boolean in mode 1, or toasts a
 * String in any other mode. The mode only affects onChanged. The fragment's loadingDialog must be
 * set before a mode-1 value arrives.
 */
package app.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import net.dorromex.otp.util.OtpOperationOutput;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;

import kotlin.jvm.internal.Intrinsics;
import app.util2.ToastUtils;
import app.util.CommonUtils;

public final class LinkedDevicesResultObserver implements ActivityResultCallback, Observer {

    // Selects which observed value this instance handles.
    public final int mode;

    public final LinkedDevicesFragment fragment;

    public LinkedDevicesResultObserver(LinkedDevicesFragment linkedDevicesFragment, int i) {
        this.mode = i;
        this.fragment = linkedDevicesFragment;
    }

    // Navigates to the linking success screen once the OTP flow reports success.
    @Override
    public void onActivityResult(Object obj) {
        LinkedDevicesFragment linkedDevicesFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
        // -1 is Activity.RESULT_OK; cancelled and other result codes are ignored with no feedback.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            // A RESULT_OK with no data Intent is also ignored.
            if (intent != null) {
                Parcelable parcelableExtra = intent.getParcelableExtra("bundle_result");
                // A missing "bundle_result" extra throws NullPointerException here instead of
                // being skipped.
                Intrinsics.checkNotNull(parcelableExtra);
                // Only the Success variant navigates; other OtpOperationOutput variants end the
                // callback silently, and a parcelable of another type throws ClassCastException at
                // the cast.
                if (((OtpOperationOutput) parcelableExtra) instanceof OtpOperationOutput.Success) {
                    // The device name is read when the result arrives, so the success screen gets
                    // the name current at that moment.
                    String str = linkedDevicesFragment.getDeviceName();
                    Intrinsics.checkNotNullParameter(str, "deviceName");
                    CommonUtils.navigate(linkedDevicesFragment, new ActionLinkedDevicesFragmentToDeviceLinkingSuccessFragment(str));
                }
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        // 1 drives the loading dialog; every other value, 0 included, toasts the observed text.
        switch (this.mode) {
            case 1: {
                LinkedDevicesFragment linkedDevicesFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                // A null Boolean throws here, so the observed source must emit only non-null
                // values.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                boolean booleanValue = bool.booleanValue();
                Dialog dialog = linkedDevicesFragment.getLoadingDialog();
                if (booleanValue) {
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    // A null dialog means loadingDialog was never initialised, and the click
                    // throws UninitializedPropertyAccessException instead of silently skipping the
                    // show.
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                } else if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            }
            default: {
                Fragment fragment2 = this.fragment;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Context requireContext = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // A null message throws before any toast is shown.
                Intrinsics.checkNotNullExpressionValue(str, "it");
                ToastUtils.INSTANCE.showToast(requireContext, str);
                return;
            }
        }
    }
}
