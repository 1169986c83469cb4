package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * amount can be zero or negative.
 */
data class SendMoneyGenerateCodeRequest(
    @b_2("amount")
    val amount: Double
)
