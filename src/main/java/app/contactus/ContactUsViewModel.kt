/*
 * Holds the contact-us screen's observable state. Each public LiveData wraps a mutable
 * counterpart, and ContactUsHistoryPageLoader writes to those counterparts directly.
 */
package app.contactus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dashboard.data.repository.HomeRepository

class ContactUsViewModel(
  val contactsRepository: HomeRepository
) : ViewModel() {
  var mutablePhoneNumbers = MutableLiveData<List<String>?>()
  val phoneNumbers: LiveData<List<String>?> = mutablePhoneNumbers
  var mutableMobileNumbers = MutableLiveData<List<String>?>()
  val mobileNumbers: LiveData<List<String>?> = mutableMobileNumbers
  /** The landline numbers (the name the contact-us screen observes). */
  val landlineNumbers: LiveData<List<String>?> get() = phoneNumbers
  var mutableEmails = MutableLiveData<List<String>?>()
  val emails: LiveData<List<String>?> = mutableEmails
  val mutableLoading = MutableLiveData(false)
  val loading: LiveData<Boolean> = mutableLoading
  val mutableError = MutableLiveData("")
  val error: LiveData<String> = mutableError
}
