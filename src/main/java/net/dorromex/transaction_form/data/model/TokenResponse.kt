/*
 * Gson fills this single-string holder from the JSON token field.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token") val token: String
)
