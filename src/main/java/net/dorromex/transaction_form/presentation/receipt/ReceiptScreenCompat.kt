package net.dorromex.transaction_form.presentation.receipt

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/*
 * Small adapters the receipt screen is written against.
 */

/** Observes flow for the view's lifetime with observer, a compiled observer of several kinds. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.observe(flow: LiveData<T>, observer: Observer<*>) =
    flow.observe(viewLifecycleOwner, observer as Observer<T>)

/**
 * Registers callback, a compiled callback class that serves several result kinds (declared with the
 * raw ActivityResultCallback type), for contract's results.
 */
@Suppress("UNCHECKED_CAST")
fun <I, O> Fragment.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<*>
): ActivityResultLauncher<I> = registerForActivityResult(contract, callback as ActivityResultCallback<O>)
