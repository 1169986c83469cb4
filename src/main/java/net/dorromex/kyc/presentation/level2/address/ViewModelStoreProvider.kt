/*
 * Turns an owner producer into a store producer. It asks for the owner on each call, so the
 * view-model lazy reads the store only when it is first accessed.
 */
package net.dorromex.kyc.presentation.level2.address

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    val viewModelStore = provider.invoke().viewModelStore
    return viewModelStore
  }
}
