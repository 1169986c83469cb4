/*
 * Wraps an optional Merchant taken from the JSON key data, null by default.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

import net.dorromex.transaction_form.domain.Merchant

data class GetBillerByCodeResponse(
    @SerializedName("data")
    val merchant: Merchant? = null
)
