/*
 * Builds the ViewModelProvider.Factory for AddressFormViewModel. Each call asks the producer for
 * the store owner and passes it, with the Koin scope, to CommonUtils.lazyViewModel.
 */
package net.dorromex.kyc.presentation.level2.address

import address.AddressFormViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.qualifier.Qualifier
import app.util.CommonUtils
import org.koin.core.scope.Scope

internal class ViewModelResolver(
    private val provider: () -> ViewModelStoreOwner,
    qualifier: Qualifier? = null,
    parameters: (() -> Any)? = null,
    private val scope: Scope? = null
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    val viewModelStoreOwner = provider.invoke()
    // scope must be non-null here; a null scope throws NullPointerException when the factory is
    // requested.
    return CommonUtils.lazyViewModel(
        viewModelStoreOwner,
        AddressFormViewModel::class,
        null,
        null,
        null,
        scope!!
    )
  }
}
