/*
 * Carries the current and new PIN as a Gson-serialized request body.
 */
package net.dorromex.core.data.model.auth

import com.google.gson.annotations.SerializedName

data class UpdatePinRequest(
    @field:SerializedName("currentPin")
    val currentPin: String,

    @field:SerializedName("newPin")
    val newPin: String
)
