/*
 * Paginated merchant list whose page fetcher passes each request argument straight to the
 * repository's getMerchants.
 */
package merchants.list

import app.base.BasePaginatedMerchantsViewModel
import dashboard.data.repository.HomeRepository
import net.dorromex.dashboard.data.model.Merchant

class MerchantsViewModel(
    repository: HomeRepository
): BasePaginatedMerchantsViewModel<Merchant>(
    fetcher = {
        repository.getMerchants(it)
    })
