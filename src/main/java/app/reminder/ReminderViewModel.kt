/*
 * Holds the reminder repository and two LiveData streams, loading state and the reminder list,
 * which fetchReminders fills. Writes go through mutableLoading, and observers read loading as a
 * read-only view.
 */
package app.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bills.repository.RemindersRepository
import net.dorromex.pay_bills.domain.ReminderItem
import session.prefs.SessionPreferences

class ReminderViewModel constructor(
    val repository: RemindersRepository,
    preference: SessionPreferences,
) : ViewModel() {

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading
    var reminders: MutableLiveData<List<ReminderItem>> = MutableLiveData()
}
