package app.dashboard.compat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.dorromex.core.constant.PaginationLoadingIndicator;

/**
 * Static form of app.base.BasePaginatedMerchantsViewModel.loadMerchants with Kotlin's default
 * mask, under the name the Java callbacks call (fetchData).
 */
public final class BasePaginatedMerchantsViewModel {
    private BasePaginatedMerchantsViewModel() {
    }

    /**
     * mask bit 1: loadMore takes its default (false); bit 2: isRefresh takes its default (true);
     * bit 3: the indicator takes its default (INITIAL); bit 0: params default to an empty map.
     */
    public static void fetchData(app.base.BasePaginatedMerchantsViewModel<?> viewModel, Map<String, String> params,
            boolean loadMore, boolean isRefresh, PaginationLoadingIndicator indicator, int mask, Object unused) {
        Map<String, String> map = (mask & 1) != 0 || params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        boolean more = (mask & 2) != 0 ? false : loadMore;
        boolean refresh = (mask & 4) != 0 ? true : isRefresh;
        PaginationLoadingIndicator loading = (mask & 8) != 0 ? PaginationLoadingIndicator.INITIAL : indicator;
        viewModel.loadMerchants(map, more, refresh, loading);
    }
}
