package app.linkaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import cashin.CashInRepository

class LinkAccountSelectionViewModel(
    repository: CashInRepository
) : ViewModel() {

    /**
     * Mutable state stays private and only the read-only LiveData views are exposed.
     */
    private val _completed = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> get() = _completed

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

}
