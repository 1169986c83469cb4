/*
 * Gson model of a transaction list read from JSON key "data", with no paging counts.
 */
package net.dorromex.transaction_history.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import net.dorromex.transaction_history.domain.Transaction

class TransactionHistoriesResponse {
    @SerializedName("data")
    var data: java.util.ArrayList<Transaction> = ArrayList()


}
