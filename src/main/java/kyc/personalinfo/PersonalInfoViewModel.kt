/*
 * Runs a two-step account upgrade. It saves personal information through the repository, then
 * upgrades the account to STANDARD only if that save succeeded. Results reach the UI through
 * LiveData: loading is cleared when the flow ends, failures post the repository's message, and a
 * successful upgrade posts whether the returned status is SIMILAR_ACCOUNT_DETECTED. Both
 * repository calls run one after the other in a single viewModelScope coroutine.
 */
package kyc.personalinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.kyc.repository.KycRepository
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality
import net.dorromex.kyc.presentation.level1.personalinformation.UserPersonalInformation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PersonalInfoViewModel(
    private val repository: KycRepository
) : ViewModel() {

    private val _similarAccountDetected = MutableLiveData<Boolean>()
    /**
     * These are read-only views of the private mutable holders, for the UI to observe.
     */
    val similarAccountDetectedLive = _similarAccountDetected as LiveData<Boolean>

    private val _loading = MutableLiveData<Boolean>()
    val loadingLive = _loading as LiveData<Boolean>
    /** The loading flag itself, as db.PersonalInfoSubmitClickListener sets it (loading.j(true)). */
    @JvmField
    val loading: MutableLiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessageLive = _errorMessage as LiveData<String>

    /**
     * Submits the personal-information form, then upgrades the account to STANDARD.
     */
    fun submitFirstPhase(info: UserPersonalInformation) {
        // postValue can be called from any thread. A null middle name is sent as an empty string.
        _loading.postValue(true)
        updateAccountToStandard(
            info.firstName, info.middleName.orEmpty(), info.lastName, info.birthDate,
            info.gender, info.email, info.birthPlace, info.countryOfBirth, info.nationality
        )
    }

    fun updateAccountToStandard(
        firstName: String,
        middleName: String,
        lastName: String,
        birthDate: Date,
        gender: String,
        email: String,
        birthPlace: String,
        country: Country,
        nationality: Nationality
    ) {
        viewModelScope.launch {

            // The birth date is sent as "yyyy-MM-dd" computed in GMT+8, not the device zone. For
            // example, midnight on 1990-01-05 in GMT+8 is sent as "1990-01-05".
            with(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())) {
                TimeZone.getDefault()
                timeZone = TimeZone.getTimeZone("GMT+8")
                val formattedBirthDate = format(birthDate)

                with(repository
                    .updatePersonalInformation(
                        firstName, middleName, lastName, formattedBirthDate,
                        gender, email, birthPlace,
                        country.id,
                        nationality.id
                    )
                ) {
                    when (status) {
                        Status.SUCCESS -> {

                            // The upgrade call is reached only after personal information saved
                            // successfully.
                            with(repository.updateAccountToStandard()) {
                                when (status) {
                                    Status.SUCCESS -> {
                                        data?.let {
                                            // This posts true only for status
                                            // SIMILAR_ACCOUNT_DETECTED and false for any other
                                            // status. Nothing is posted when data is null.
                                            _similarAccountDetected.postValue(it.status == "SIMILAR_ACCOUNT_DETECTED")
                                        }
                                    }

                                    Status.ERROR -> {
                                        // An error without a message posts no error text.
                                        message?.let {
                                            _errorMessage.postValue(it)
                                        }
                                    }

                                    else -> {}
                                }
                                // Loading is cleared after the upgrade call whatever its status
                                // was.
                                _loading.postValue(false)
                            }
                        }

                        Status.ERROR -> {
                            // If the first call fails, the upgrade is never attempted.
                            _loading.postValue(false)
                            message?.let {
                                _errorMessage.postValue(it)
                            }
                        }

                        else -> {
                            // Statuses other than SUCCESS and ERROR only clear loading.
                            _loading.postValue(false)
                        }
                    }
                }
            }
        }
    }
}
