/*
 * Asks the repository for a provider's promos by its code and clears the loading flag as soon as
 * the answer arrives. On success it emits only the first promo, paired with its provider, on
 * promoChannel.
 */
package app.rfid.view

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider

suspend fun RfidViewModel.fetchRfidPromo(provider: RfidProvider){
    val promoResource = repository.getRfidPromos(provider.code)
    mutableLoading.value = false
    when (promoResource.status) {
        Status.SUCCESS -> {
            val first = (promoResource.data as BasePaginationData<WeldeLinPromo>?)?.items?.firstOrNull()
            if(first != null) {
                promoChannel.emit(Pair(provider, first))
            } else {
                mutableError.value = "No promo found"
            }
        }
        Status.ERROR -> {
            // An error without a message leaves the error value unchanged.
            promoResource.message?.let {
                mutableError.value = it
            }
        }
        else -> {}
    }
}
