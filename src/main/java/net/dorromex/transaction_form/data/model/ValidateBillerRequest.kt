/*
 * Request body for validating a bill; billerId is sent under the JSON key institutionId, and
 * amount as a Double.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class ValidateBillerRequest(
    @SerializedName("institutionId") val billerId: Int,
    @SerializedName("accountNumber") val accountNumber: String,
    @SerializedName("billNumber") val billNumber: String,
    @SerializedName("amount") val amount: Double
)
