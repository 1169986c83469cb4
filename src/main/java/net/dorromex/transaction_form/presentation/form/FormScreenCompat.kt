package net.dorromex.transaction_form.presentation.form

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import net.dorromex.core.data.model.Form
import net.dorromex.core.domain.FieldValidation
import net.dorromex.transaction_form.domain.Merchant

/*
 * Small adapters the form screens of this package are written against.
 */

/** A form row whose validation only says whether it is required. */
fun Form(label: String, field: String, displayType: String?, isRequired: Boolean, value: String?): Form =
    Form(label, field, displayType = displayType, validation = FieldValidation(isRequired), value = value)

/** Appends form to a merchant's form list, which is an ArrayList when built by the app or by Gson. */
@Suppress("UNCHECKED_CAST")
fun List<Form>.add(form: Form): Boolean = (this as MutableList<Form>).add(form)

/** A merchant shown with a bundled drawable (logo) as its logo. */
fun Merchant(id: Int, name: String, code: String, logo: Int, service: String?): Merchant =
    Merchant(id = id, name = name, code = code, resLogo = logo, service = service)

/** The first input of a row's views: its text field or check box, else the row view. */
fun View.firstOrNull(): View? = findViewById<View>(net.dorromex.app.R.id.et_input)
    ?: findViewById(net.dorromex.app.R.id.cb_input) ?: this

/**
 * Registers callback, a compiled callback class that serves several result kinds (declared with the
 * raw ActivityResultCallback type), for contract's results.
 */
@Suppress("UNCHECKED_CAST")
fun <I, O> Fragment.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<*>
): ActivityResultLauncher<I> = registerForActivityResult(contract, callback as ActivityResultCallback<O>)

/** Observes liveData for the view's lifetime with observer, a compiled observer of several kinds. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.observeLiveData(liveData: LiveData<T>, observer: Observer<*>) =
    liveData.observe(viewLifecycleOwner, observer as Observer<T>)

/** The merchant whose favourite is being added (data). */
val transactionform.coroutines.AddFavoriteBillerFormFragmentArgs.merchant: Merchant? get() = data
