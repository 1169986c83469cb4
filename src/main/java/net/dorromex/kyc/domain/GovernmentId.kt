/*
 * Gson fills id from the JSON key code and name from value.
 */
package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName

data class GovernmentId(
    @field:SerializedName("code")
    val id: String,
    @field:SerializedName("value")
    val name: String
)
