/*
 * Wraps an optional Merchant taken from the JSON key institution, null by default.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

import net.dorromex.transaction_form.domain.Merchant

data class GetBillerResponse(
    @SerializedName("institution")
    val  merchant: Merchant? = null
)
