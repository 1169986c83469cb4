package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Maps JSON "remainingBalance" onto balance; both amounts are non-null Doubles.
 */
data class GetBalanceResponse(
    @b_2("remainingBalance")
    val balance: Double,
    @b_2("pendingBalance")
    val pendingBalance: Double
)
