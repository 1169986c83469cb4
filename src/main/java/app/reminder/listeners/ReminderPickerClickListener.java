/*
 * Click handler on the reminder edit screen whose action depends on kind. Kind 0 opens a
 * DatePickerDialog on the stored reminder day, or on today when none is stored, and sends the pick
 * to ReminderDateSetListener kind 0, which updates the label and the stored day. Any other kind
 * dismisses the delete confirmation dialog.
 */
package app.reminder.listeners;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;

import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderPickerClickListener implements View.OnClickListener {
    public final int kind;
    public final CreateEditReminderFragment fragment;

    public ReminderPickerClickListener(CreateEditReminderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
            switch (kind) {
                case 0:
                    CreateEditReminderFragment fragment = this.fragment;
                    int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Calendar calendar = Calendar.getInstance();
                    // Only the day is overridden, so the year and month come from the current
                    // date. An out-of-range stored day rolls over under Calendar's default
                    // leniency.
                    Number num = fragment.getReminderDay();
                    if (num != null) {
                        calendar.set(Calendar.DAY_OF_MONTH, num.intValue());
                    }
                    // getContext returns null once the fragment is detached, and checkNotNull then
                    // throws instead of opening the dialog.
                    Context requireContext = fragment.getContext();
                    Intrinsics.checkNotNull(requireContext);
                    new DatePickerDialog(requireContext, new ReminderDateSetListener(fragment, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                    return;
                default:
                    CreateEditReminderFragment fragment2 = this.fragment;
                    int defaultIndex2 = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                    Intrinsics.checkNotNullParameter(fragment2, "this$0");
                    // An unassigned dialog throws instead of being skipped.
                    Dialog dialog = fragment2.deleteConfirmDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("deleteConfirmDialog");
                        throw null;
                    }
            }

    }
}
