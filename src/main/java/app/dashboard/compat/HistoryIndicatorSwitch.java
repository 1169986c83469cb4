/*
 * Fills, once at class load, an array indexed by PaginationLoadingIndicator ordinal whose entry is
 * the branch number for that indicator.
 */
package app.dashboard.compat;

import net.dorromex.core.constant.PaginationLoadingIndicator;

/**
 * The switch map of the transaction history's loading-indicator when: ordinal -> branch
 * (1 INITIAL, 2 MORE, 3 SWIPE_REFRESH).
 */
public final class HistoryIndicatorSwitch {
    public static final int[] $SwitchMap$net$dorromex$core$constant$PaginationLoadingIndicator;

    static {
        // The array is sized to all constants, so any constant not set below reads 0, which
        // matches none of the branches 1 to 3.
        int[] map = new int[PaginationLoadingIndicator.values().length];
        map[PaginationLoadingIndicator.INITIAL.ordinal()] = 1;
        map[PaginationLoadingIndicator.MORE.ordinal()] = 2;
        map[PaginationLoadingIndicator.SWIPE_REFRESH.ordinal()] = 3;
        // The field is assigned only after all three entries are set.
        $SwitchMap$net$dorromex$core$constant$PaginationLoadingIndicator = map;
    }

    private HistoryIndicatorSwitch() {
    }
}
