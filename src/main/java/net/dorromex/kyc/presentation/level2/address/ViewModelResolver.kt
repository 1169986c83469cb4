package net.dorromex.kyc.presentation.level2.address

import address.AddressFormViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.keys.Key
import app.util.CommonUtils
import di.KoinScope

internal class ViewModelResolver(
    private val provider: () -> ViewModelStoreOwner,
    qualifier: Key? = null,
    parameters: (() -> Any)? = null,
    private val scope: KoinScope? = null
) : () -> ViewModelProvider.Factory {
  /**
   * Builds the factory when the lazy view model is first read, using the owner from provider and
   * the Koin scope given at construction.
   */
  override fun invoke(): ViewModelProvider.Factory {
    val viewModelStoreOwner = provider.invoke()
    return CommonUtils.createViewModelFactory(
        viewModelStoreOwner,
        AddressFormViewModel::class,
        null,
        null,
        null,
        scope
    )
  }
}
