/*
 * Carries the amount for code generation, sent under the JSON key amount.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SendMoneyGenerateCodeRequest(
    @SerializedName("amount")
    val amount: Double
)
