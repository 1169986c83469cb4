/*
 * Returns the viewModelStore of whatever owner the producer yields, calling the producer on every
 * invoke.
 */
package net.dorromex.transaction_form.presentation.form

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
