/*
 * Carries an amount and a receiving partner id, which Gson writes under the annotated JSON keys.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class CalculateSendMoneyFeeRequest(
    @SerializedName("amount")
    val amount: Double,

    @SerializedName("receivingPartnerId")
    val receivingPartnerId: Int
)
