/*
 * Holds the form screen's state as pairs of mutable and read-only live data, plus a shared flow
 * for one-off submit results. The top-level load and submit functions write these fields through
 * the public mutable halves, and the repository is exposed for them to call. Observers read the
 * read-only halves.
 */
package app.talrorix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.kyc.repository.KycRepository

class TalroRixViewModel(val repository: KycRepository) : ViewModel() {
  val mutableLoading = MutableLiveData<Boolean>()
  /**
   * Unlike the other pairs, this alias keeps the MutableLiveData type, so anything holding it can
   * set the loading flag too.
   */
  @JvmField val loading: MutableLiveData<Boolean> = mutableLoading

  val mutableTalroRixItems = MutableLiveData<List<String>>()
  val talroRixItems: LiveData<List<String>> = mutableTalroRixItems

  val mutableNatureOfWorkItems = MutableLiveData<List<String>>()
  val natureOfWorkItems: LiveData<List<String>> = mutableNatureOfWorkItems

  val mutableEstimatedTransactionItems = MutableLiveData<List<String>>()
  val estimatedTransactionItems: LiveData<List<String>> = mutableEstimatedTransactionItems

  /** Per-field validation flags the submit click raises (ClickRouter's source-of-fund route). */
  @JvmField val talroRixError = MutableLiveData<Boolean>()
  @JvmField val otherSourceError = MutableLiveData<Boolean>()
  @JvmField val natureOfWorkError = MutableLiveData<Boolean>()
  @JvmField val employerError = MutableLiveData<Boolean>()

  /**
   * Written both by postValue from the dropdown loads and by direct set from submit, so whichever
   * write lands last is the one shown.
   */
  val mutableErrorMessage = MutableLiveData<String>()
  val errorMessage: LiveData<String> = mutableErrorMessage

  val mutableIsSaving = MutableLiveData<Boolean>()
  val isSaving: LiveData<Boolean> = mutableIsSaving

  val mutableIsSubmitEnabled = MutableLiveData<Boolean>()
  val isSubmitEnabled: LiveData<Boolean> = mutableIsSubmitEnabled

  val mutableIsTalroRixEnabled = MutableLiveData<Boolean>()
  val isTalroRixEnabled: LiveData<Boolean> = mutableIsTalroRixEnabled

  val mutableIsFormEnabled = MutableLiveData<Boolean>()
  val isFormEnabled: LiveData<Boolean> = mutableIsFormEnabled

  /**
   * No replay or buffer: emit suspends until every current subscriber takes the value, and is
   * dropped when none are collecting.
   */
  val submitEventChannel = MutableSharedFlow<Boolean>()
  val submitEvents: SharedFlow<Boolean> = submitEventChannel.asSharedFlow()
}
