package com.google.android.play.core.assetpacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.Closeable

/**
 * The R8 name under which the decompiled code calls several Kotlin library helpers; each method
 * forwards to the function it stands for, so the calls stay as written. Add the others a caller
 * needs (the letter and the function it stands for) here.
 */
object z0_2 {
    /** ViewModel.viewModelScope */
    @JvmStatic
    fun s(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** MutableSharedFlow.asSharedFlow: the read-only view of flow. */
    @JvmStatic
    fun <T> e(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()

    /** MutableStateFlow.asStateFlow: the read-only view of flow. */
    @JvmStatic
    fun <T> f(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    /** formatMobileNumber: the number in the 09XXXXXXXXX form, or null (the mobile-number helper). */
    @JvmStatic
    fun q(number: String?): String? = app.form.formatMobileNumber(number)

    /** formatMobileNumber, as the login screen calls it for the typed number. */
    @JvmStatic
    fun m(number: String?): String? = app.form.formatMobileNumber(number)

    /** CollectionsKt.throwIndexOverflow: an indexed loop went past Int.MAX_VALUE. */
    @JvmStatic
    fun J(): Nothing = throw ArithmeticException("Index overflow has happened.")

    /** CloseableKt.closeFinally: closes closeable, keeping cause as the primary failure. */
    @JvmStatic
    fun n(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> Unit
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    /** CollectionsKt.listOf(element): a one-element list. */
    @JvmStatic
    fun <T> w(element: T): List<T> = listOf(element)

    /** CollectionsKt.listOf(elements): the elements as a list. */
    @JvmStatic
    fun <T> x(elements: Array<out T>): List<T> = elements.asList()

    /** CollectionsKt.arrayListOf(elements): the elements in a new ArrayList. */
    @JvmStatic
    fun <T> d(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)
}
