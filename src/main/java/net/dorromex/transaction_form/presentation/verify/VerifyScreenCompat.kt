package net.dorromex.transaction_form.presentation.verify

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.transaction.navigation.ActionOtpVerifyToReceipt
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails

/*
 * Small adapters the verify screens of this package are written against.
 */

/** Observes liveData for owner's view lifetime with observer, a compiled observer of several kinds. */
@Suppress("UNCHECKED_CAST")
fun <T> collectState(owner: Fragment, liveData: LiveData<T>, observer: Observer<*>) =
    liveData.observe(owner.viewLifecycleOwner, observer as Observer<T>)

/** Sets the value on the main thread. */
fun <T> MutableLiveData<T>.setState(value: T) = setValue(value)

/** Posts the value from any thread. */
fun <T> MutableLiveData<T>.postState(value: T) = postValue(value)

/**
 * Registers callback, a compiled callback class that serves several result kinds (declared with the
 * raw ActivityResultCallback type), for contract's results.
 */
@Suppress("UNCHECKED_CAST")
fun <I, O> Fragment.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<*>
): ActivityResultLauncher<I> = registerForActivityResult(contract, callback as ActivityResultCallback<O>)

fun TransactionDetails.setFromSaveAccounts(fromSaveAccounts: Boolean?) {
    isFromSaveAccounts = fromSaveAccounts
}

fun Merchant.isFromSaveAccounts(): Boolean? = isFromSaveAccounts

/** The verify-to-receipt action, its service argument named serviceName. */
fun ActionOtpVerifyToReceipt(
    data: TransactionDetails?,
    originalData: TransactionDetails?,
    notShowFavorite: Boolean,
    code: String?,
    serviceName: String,
    fromFavoriteBiller: Boolean
) = ActionOtpVerifyToReceipt(notShowFavorite, serviceName, code, data, originalData, fromFavoriteBiller)

/** Observes liveData for owner's view lifetime with observer, a compiled observer of several kinds. */
@Suppress("UNCHECKED_CAST")
fun <T> collectFlow(owner: Fragment, liveData: LiveData<T>, observer: Observer<*>) =
    liveData.observe(owner.viewLifecycleOwner, observer as Observer<T>)
