package app.brivinor

import app.base.BasePaginatedMerchantsViewModel
import weldelin.repository.WeldeLinRepository
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider

class BriviNorViewModel(
    repository: WeldeLinRepository
) : BasePaginatedMerchantsViewModel<BuyWeldeLinProvider>(
    fetcher = { params ->
        // The "type" parameter picks the provider list; a missing or invalid value counts as 0
        when (params["type"]?.toIntOrNull() ?: 0) {
            // Example: "1" picks gaming pins, "7" or "-1" fall through to other providers, and
            // "abc" falls back to mobile load.
            0 -> repository.getMobileLoadProviders(params)
            1 -> repository.getGamingPinProviders(params)
            else -> repository.getOtherProviders(params)
        }
    }
)
