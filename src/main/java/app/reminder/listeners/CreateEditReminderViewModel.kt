/*
 * Holds the state of the add/edit reminder screen as pairs of public MutableLiveData and read-only
 * LiveData views. The extension suspend functions for load, create, edit and delete write these
 * mutable fields. Every path through those functions ends by setting loading to false.
 */
package app.reminder.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bills.repository.RemindersRepository
import net.dorromex.pay_bills.domain.ReminderItem
import session.prefs.SessionPreferences

/**
 * ViewModel for the add/edit reminder screen.
 */
class CreateEditReminderViewModel(
    val repository: RemindersRepository,
    val preference: SessionPreferences,
) : ViewModel() {

    /**
     * Compiled as a plain field, so Java code reads it directly instead of through a getter.
     */
    @JvmField
    val loading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = loading

    val errorMessage = MutableLiveData<String>()
    val errorMessageLive: LiveData<String> get() = errorMessage

    val reminder = MutableLiveData<ReminderItem>()
    val reminderLive: LiveData<ReminderItem> get() = reminder

    val deleteSuccess = MutableLiveData<Boolean>()
    val deleteSuccessLive: LiveData<Boolean> get() = deleteSuccess

    val createSuccess = MutableLiveData<Boolean>()
    val createSuccessLive: LiveData<Boolean> get() = createSuccess

    val editSuccess = MutableLiveData<Boolean>()
    val editSuccessLive: LiveData<Boolean> get() = editSuccess

    val validationMessage = MutableLiveData<String>()
    val validationMessageLive: LiveData<String> get() = validationMessage
}
