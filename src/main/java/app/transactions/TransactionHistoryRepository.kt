/*
 * Fetches transaction categories and filtered transaction history from the service. Each call
 * wraps a response in a SUCCESS Resource holding its data and message, and turns any thrown
 * Exception into an error Resource through toErrorResource, so callers get a Resource instead of
 * an exception.
 */
package app.transactions

import api.TransactionHistoryService
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_history.data.model.GetTransactionsResponse
import net.dorromex.transaction_history.domain.TransactionCategory

/**
 * Read-only repository to fetch categories and transaction history.
 */
class TransactionHistoryRepository(private val service: TransactionHistoryService) :
    BaseRepository() {

    /**
     * Return a list of transaction categories.
     */
    suspend fun getTransactionCategories(): Resource<List<TransactionCategory>> = try {
        val response = service.getTransactionCategories()
        // On success the last Resource argument is always null.
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        e.toErrorResource()
    }

    /**
     * Return transactions filtered according to the provided arguments.
     */
    suspend fun getTransactions(
        startDate: String, endDate: String, categories: String?, page: Int, size: Int,
        includeRefund: Boolean
    ): Resource<GetTransactionsResponse> = try {
        // Arguments go to the service unchanged and in the same order, so date format, page
        // numbering and a null categories value mean whatever the service takes them to mean.
        val response = service.getTransactions(
            startDate, endDate, categories, page, size, includeRefund
        )
        Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
    } catch (e: Exception) {
        e.toErrorResource()
    }
}
