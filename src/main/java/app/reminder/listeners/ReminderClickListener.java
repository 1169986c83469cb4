/*
 * Click handler for the reminder edit screen whose action depends on kind. Kind 0 leaves through
 * exitIfNotRoot, and any other value calls submitReminder(false). ReminderDeleteObserver creates
 * it with kind 1 for its dialog's continue button.
 */
package app.reminder.listeners;

import android.view.View;

import app.base.BaseFragment;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateEditReminderFragment fragment;

    public ReminderClickListener(CreateEditReminderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
            switch (kind) {
                case 0:
                    BaseFragment fragment = this.fragment;
                    int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                    // Throws if the captured fragment is null, before either action runs.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.exitIfNotRoot();
                    return;
                default:
                    CreateEditReminderFragment fragment2 = this.fragment;
                    int defaultIndex2 = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                    // Same null check as in the kind 0 branch, guarding the submit call.
                    Intrinsics.checkNotNullParameter(fragment2, "this$0");
                    fragment2.submitReminder(false);
                    return;
            }

    }
}
