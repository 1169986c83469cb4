/*
 * Every profile field is nullable: firstname maps from firstName and fullname from name, while the
 * rest use their own names.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class GetProfileByAccountNumber(
    @SerializedName("firstName") val firstname:String?,
    @SerializedName("name") val fullname:String?,
    val photo: String?,
    val lastName: String?,
    val subscriber: String?
)
