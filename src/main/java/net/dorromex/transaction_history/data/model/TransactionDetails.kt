/*
 * Holds the FieldData entries that Gson reads from a transaction's JSON key "fields".
 */
package net.dorromex.transaction_history.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import net.dorromex.transaction_history.domain.FieldData

data class TransactionDetails(
    @SerializedName("fields")
    var fields: java.util.ArrayList<FieldData> = ArrayList()
)
