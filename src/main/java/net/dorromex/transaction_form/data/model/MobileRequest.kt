/*
 * Request body carrying one mobile number under the "mobile" key.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class MobileRequest(
    @SerializedName("mobile")
    val mobile: String
)
