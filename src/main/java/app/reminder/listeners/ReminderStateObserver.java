/*
 * LiveData observer for the reminder edit screen's status streams, with the behavior chosen by
 * kind. Kind 0 takes a Boolean: true shows the pbLoading progress bar, and false sets it to GONE
 * so it is removed from layout. Any other kind shows the received String as a short toast.
 */
package app.reminder.listeners;

import android.view.View;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import net.dorromex.pay_bills.databinding.FragmentReminderEditBinding;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderStateObserver implements Observer {
    public final int kind;
    public final CreateEditReminderFragment fragment;

    public ReminderStateObserver(CreateEditReminderFragment createEditReminderFragment, int kind) {
        this.kind = kind;
        this.fragment = createEditReminderFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                BaseFragment fragment = this.fragment;
                Boolean it = (Boolean) o;
                int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean throws here, before the visibility changes.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    ((FragmentReminderEditBinding) fragment.getBinding()).pbLoading.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((FragmentReminderEditBinding) fragment.getBinding()).pbLoading.setVisibility(View.GONE);
                    return;
                }
            default:
                Fragment fragment2 = this.fragment;
                String message = (String) o;
                int defaultIndex2 = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Duration 0 is Toast.LENGTH_SHORT, and the message string is shown exactly as
                // received.
                Toast.makeText(fragment2.getContext(), message, 0).show();
                return;
        }
    }
}
