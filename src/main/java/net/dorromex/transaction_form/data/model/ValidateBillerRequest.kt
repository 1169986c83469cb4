package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * billerId is tagged institutionId. The amount is a Double here, unlike the String amount in the
 * bank request.
 */
data class ValidateBillerRequest(
    @b_2("institutionId") val billerId: Int,
    @b_2("accountNumber") val accountNumber: String,
    @b_2("billNumber") val billNumber: String,
    @b_2("amount") val amount: Double
)
