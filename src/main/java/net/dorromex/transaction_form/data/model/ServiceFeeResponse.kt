/*
 * Gson reads the fee from the JSON amount field as a Double.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class ServiceFeeResponse(
    @SerializedName("amount") val amount: Double
)
