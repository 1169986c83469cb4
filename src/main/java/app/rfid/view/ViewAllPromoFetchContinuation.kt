/*
 * Fetches a provider's promos for the view-all screen and clears loading once the repository
 * answers. The first promo goes out with its provider as a one-time event, and an empty result or
 * an error message goes to the error value.
 */
package app.rfid.view

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider
import transactionsummary.OneTimeEvent

suspend fun ViewAllRfidViewModel.fetchRfidPromo(provider: RfidProvider){
    val promoResource = repository.getRfidPromos(provider.code)
    mutableLoading.value = false
    when (promoResource.status) {
        Status.SUCCESS -> {
            // Null data or an empty list reaches the no-promo branch.
            val first = (promoResource.data as BasePaginationData<WeldeLinPromo>?)?.items?.firstOrNull()
            if(first != null) {
                // Handed out once, so a re-created screen does not open it again.
                mutablePromo.value = OneTimeEvent(Pair(provider, first))
            } else {
                mutableError.value = "No promo found"
            }
        }
        Status.ERROR -> {
            promoResource.message?.let {
                mutableError.value = it
            }
        }
        else -> {}
    }
}
