package app.linkaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.h0_2
import androidx.lifecycle.v_2
import cashin.CashInRepository

class LinkAccountSelectionViewModel(
    repository: CashInRepository
) : h0_2() {

    /**
     * Mutable state stays private and only the read-only LiveData views are exposed.
     */
    private val _completed = v_2<Boolean>()
    val completed: LiveData<Boolean> get() = _completed

    private val _loading = v_2<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorMessage = v_2<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

}
