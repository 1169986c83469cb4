package app.dashboard;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import databinding.RemindersBinding;

import net.dorromex.pay_bills.presentation.reminder.RemindersFragment;

/**
 * Observer of the reminders list: a non-empty list shows the reminders and hides the empty
 * layout. The class id is kept for the callers that pass one.
 */
public final class FragmentCallbackHandler implements Observer<Object> {
    public final int $r8$classId;
    public final Object f$0;

    public FragmentCallbackHandler(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public void onChanged(Object obj) {
        RemindersFragment fragment = (RemindersFragment) this.f$0;
        List reminders = (List) obj;
        // The favorite icon of the toolbar is hidden in both branches.
        if (!reminders.isEmpty()) {
            ((RemindersBinding) fragment.getViewBinding()).addReminderLayout.setVisibility(View.GONE);
            ((RemindersBinding) fragment.getViewBinding()).rvReminderList.setVisibility(View.VISIBLE);
            ((RemindersBinding) fragment.getViewBinding()).ibFavorite.setVisibility(View.GONE);
            fragment.getAdapter().submitList(reminders);
        } else {
            ((RemindersBinding) fragment.getViewBinding()).addReminderLayout.setVisibility(View.VISIBLE);
            ((RemindersBinding) fragment.getViewBinding()).rvReminderList.setVisibility(View.GONE);
            ((RemindersBinding) fragment.getViewBinding()).ibFavorite.setVisibility(View.GONE);
        }
    }
}
