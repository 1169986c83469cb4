/*
 * Request body carrying a partner id, a nickname and RequestParams meta, which Gson writes under
 * those keys.
 */
package net.dorromex.transaction_form.data.model

import mapping.RequestParams
import com.google.gson.annotations.SerializedName

data class SaveAccountEnrollment(
    @SerializedName("receivingPartnerId")
    val receivingPartnerId: Int,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("meta")
    val meta: RequestParams
)
