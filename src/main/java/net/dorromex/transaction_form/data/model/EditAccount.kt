/*
 * Pairs a nickname with RequestParams metadata, which Gson writes under the keys nickname and
 * meta.
 */
package net.dorromex.transaction_form.data.model

import mapping.RequestParams

import com.google.gson.annotations.SerializedName

data class EditAccount(
    @SerializedName("nickname") val nickname: String,
    @SerializedName("meta") val meta: RequestParams,
)
