package app.cashin

import androidx.lifecycle.MutableLiveData

/**
 * LiveData's postValue and setValue under the short names (j, k) that the cash-in and OTP code
 * calls them by: j posts to the main thread, k sets on the main thread.
 */
fun <T> MutableLiveData<T>.j(value: T?) = postValue(value)

fun <T> MutableLiveData<T>.k(value: T?) = setValue(value)
