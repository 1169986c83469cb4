package net.dorromex.transaction_form.data.model

import mapping.RequestParams
import com.google.gson.annotations.SerializedName as b_2

/**
 * All three fields are non-null, but nickname may still be an empty string.
 */
data class SaveAccountEnrollment(
    @b_2("receivingPartnerId")
    val receivingPartnerId: Int,

    @b_2("nickname")
    val nickname: String,

    @b_2("meta")
    val meta: RequestParams
)
