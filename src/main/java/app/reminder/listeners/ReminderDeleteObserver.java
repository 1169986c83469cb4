/*
 * LiveData observer for the reminder edit screen. With kind 0 it reacts to a deletion result by
 * showing a toast, closing the delete confirmation dialog and popping the back stack. With any
 * other kind it takes a String message and shows a continue/cancel dialog whose continue button
 * submits the reminder through ReminderClickListener kind 1.
 */
package app.reminder.listeners;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderDeleteObserver implements Observer {
    public final int kind;
    public final CreateEditReminderFragment fragment;

    public ReminderDeleteObserver(CreateEditReminderFragment createEditReminderFragment, int kind) {
        this.kind = kind;
        this.fragment = createEditReminderFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                CreateEditReminderFragment fragment = this.fragment;
                // Every delivered value, true or false, leads to the same toast and navigation.
                Boolean deleted = (Boolean) o;
                int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Duration 0 is Toast.LENGTH_SHORT. The toast is shown before the dialog check, so
                // it appears even when the throw below is reached.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.message_reminder_deleted), 0).show();
                Dialog dialog = fragment.deleteConfirmDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
                // Reached when deleteConfirmDialog was never assigned; the back-stack pop is then
                // skipped.
                Intrinsics.throwUninitializedPropertyAccessException("deleteConfirmDialog");
                throw null;
            default:
                CreateEditReminderFragment fragment2 = this.fragment;
                String it2 = (String) o;
                int defaultIndex2 = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Context requireContext = fragment2.requireContext();
                String continueLabel = fragment2.getString(R.string.label_continue);
                String cancelLabel = fragment2.getString(R.string.label_cancel);
                // Kind 1 makes the continue button call submitReminder(false).
                ReminderClickListener continueListener = new ReminderClickListener(fragment2, 1);
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                Intrinsics.checkNotNullExpressionValue(continueLabel, "getString(net.dorromex.ui…R.string.label_continue)".replace("…", "\u2026."));
                // The observed String is passed as the dialog's message text, together with the
                // continue and cancel labels.
                DialogUtils.createDialogWithImage(requireContext, null, null, it2, continueLabel, cancelLabel, false, continueListener, null, null, true, true, false, false, 6563).show();
                return;
        }
    }
}
