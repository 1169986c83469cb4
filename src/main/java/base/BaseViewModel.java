package base;

import java.util.LinkedHashMap;
import java.util.Map;

import app.base.BasePaginatedMerchantsViewModel;
import net.dorromex.core.constant.PaginationLoadingIndicator;

/**
 * BasePaginatedMerchantsViewModel.loadMerchants with Kotlin's default-argument mask, as Java calls
 * it: bit 1 params (empty map), bit 2 loadMore (false), bit 4 isRefresh (true), bit 8 the loading
 * indicator (INITIAL).
 */
public final class BaseViewModel {
    private BaseViewModel() {
    }

    @SuppressWarnings("unchecked")
    public static void loadMerchants(BasePaginatedMerchantsViewModel<?> viewModel, Map params, boolean loadMore,
            boolean isRefresh, PaginationLoadingIndicator indicator, int mask, Object marker) {
        viewModel.loadMerchants(
                (mask & 1) != 0 || params == null ? new LinkedHashMap<String, String>() : (Map<String, String>) params,
                (mask & 2) == 0 && loadMore,
                (mask & 4) != 0 || isRefresh,
                (mask & 8) != 0 || indicator == null ? PaginationLoadingIndicator.INITIAL : indicator);
    }
}
