package app.devices.compat;

import java.util.Date;
import java.util.List;

import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.transaction_history.domain.TransactionCategory;

/**
 * Static form of transactionhistory.TransactionHistoryViewModel.loadTransactions with Kotlin's
 * default mask, under the name the history filter's apply button calls.
 */
public final class TransactionHistoryViewModel {
    private TransactionHistoryViewModel() {
    }

    /**
     * mask bit 8: loadMore takes its default (false); bit 16: the indicator takes its default
     * (INITIAL).
     */
    public static void searchTransactionHistory$default(transactionhistory.TransactionHistoryViewModel viewModel,
            Date startDate, Date endDate, List<TransactionCategory> categories, boolean loadMore,
            PaginationLoadingIndicator indicator, int mask) {
        boolean more = (mask & 8) != 0 ? false : loadMore;
        PaginationLoadingIndicator loading = (mask & 16) != 0 ? PaginationLoadingIndicator.INITIAL : indicator;
        viewModel.loadTransactions(startDate, endDate, categories, more, loading);
    }
}
