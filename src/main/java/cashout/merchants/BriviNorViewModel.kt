/*
 * Merchant-search view model whose loader fetches cash-out channels from the repository.
 */
package cashout.merchants

import app.resource.Resource

import app.base.BaseLocalSearchMerchantsViewModel
import cashout.data.CashOutRepository
import net.dorromex.core.data.model.CashOutChannel

class BriviNorViewModel(repository: CashOutRepository) :
    BaseLocalSearchMerchantsViewModel<CashOutChannel>(
        {
            /**
             * The loader's argument becomes the "type" query value, and the response is copied
             * into a Resource.
             */
            it.run {
                repository.getCashOutChannels(
                    mapOf("type" to this)
                ).let { Resource(it.status, it.data, it.message, it.exception) }
            }
        }
    )
