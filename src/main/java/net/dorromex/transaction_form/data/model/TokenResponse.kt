package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The token is non-null with no default, so it must always be given.
 */
data class TokenResponse(
    @b_2("token") val token: String
)
