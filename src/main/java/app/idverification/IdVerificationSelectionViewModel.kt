/*
 * Loads verification guidelines and requests a Prinovo token or session through KycRepository.
 * Guidelines, errors and the busy flag are published as LiveData, each read-only view backed by
 * its mutable field, while tokens and sessions go out as one-shot events on shared flows. Requests
 * run in viewModelScope, so they are cancelled when the ViewModel is cleared, and each finished
 * request turns the busy flag off whatever its status.
 */
package app.idverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.kyc.repository.KycRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.kyc.data.model.PrinovoSessionResponse
import net.dorromex.kyc.data.model.TokenResponse

class IdVerificationSelectionViewModel(
    private val repository: KycRepository
) : ViewModel() {

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableGuidelines = MutableLiveData<List<IdVerificationGuideline>>()
    val guidelines: LiveData<List<IdVerificationGuideline>> = mutableGuidelines

    val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    // Never read.
    private val mutableEvent = MutableLiveData<Any>()

    /**
     * Created with no arguments, this flow has no replay and no buffer, so a value emitted while
     * nobody collects is lost; the screen must collect sessionFlow before calling
     * generatePrinovo(false).
     */
    private val sessionChannel = MutableSharedFlow<PrinovoSessionResponse>()
    val sessionFlow = sessionChannel.asSharedFlow()

    /**
     * Same delivery rules as sessionChannel, for tokens and generatePrinovo(true).
     */
    private val tokenChannel = MutableSharedFlow<TokenResponse>()
    val tokenFlow = tokenChannel.asSharedFlow()

    /**
     * Never sets the busy flag itself, only clears it after the call returns. SUCCESS with null
     * data or ERROR with null message leaves the LiveData unchanged, and LOADING is ignored.
     */
    fun loadGuidelines() {
        viewModelScope.launch {
            repository.getIdVerificationGuideLines().let {
                when (it.status) {
                    net.dorromex.core.data.network.repository.Status.SUCCESS -> {
                        it.data?.let {
                            mutableGuidelines.value = it
                        }
                    }
                    net.dorromex.core.data.network.repository.Status.ERROR -> {
                        it.message?.let {
                            mutableError.value = it
                        }
                    }
                    net.dorromex.core.data.network.repository.Status.LOADING -> {

                    }
                }
            }
            mutableLoading.value = false
        }
    }

    /**
     * isToken picks the token request, delivered on tokenFlow, or the session request, delivered
     * on sessionFlow; the steps are otherwise identical.
     */
    fun generatePrinovo(isToken: Boolean){
        if (isToken){
            // Set with value, so the caller must be on the main thread; the flag is cleared with
            // postValue before the result is handled.
            mutableLoading.value = true
            viewModelScope.launch {
                repository.generatePrinovoToken().let {
                    mutableLoading.postValue(false)
                    when (it.status) {
                        net.dorromex.core.data.network.repository.Status.SUCCESS -> {
                            it.data?.let { data ->
                                tokenChannel.emit(data)
                            }
                        }
                        net.dorromex.core.data.network.repository.Status.ERROR -> {
                            it.message?.let { err ->
                                mutableError.postValue(err)
                            }
                        }
                        net.dorromex.core.data.network.repository.Status.LOADING -> {

                        }
                    }
                }
            }
        }else{
            mutableLoading.value = true
            viewModelScope.launch {
                repository.generatePrinovoSession().let {
                    mutableLoading.postValue(false)
                    when (it.status) {
                        net.dorromex.core.data.network.repository.Status.SUCCESS -> {
                            it.data?.let { data ->
                                sessionChannel.emit(data)
                            }
                        }
                        net.dorromex.core.data.network.repository.Status.ERROR -> {
                            it.message?.let { err ->
                                mutableError.postValue(err)
                            }
                        }
                        net.dorromex.core.data.network.repository.Status.LOADING -> {

                        }
                    }
                }
            }
        }
    }
}
