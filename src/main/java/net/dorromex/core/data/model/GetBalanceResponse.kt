/*
 * Gson maps the JSON fields remainingBalance and pendingBalance onto two non-null Double amounts.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

data class GetBalanceResponse(
    @SerializedName("remainingBalance")
    val balance: Double,
    @SerializedName("pendingBalance")
    val pendingBalance: Double
)
