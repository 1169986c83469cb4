/*
 * Describes a biller category parsed from JSON; localIcon has no serialized-name annotation and
 * defaults to null.
 */
package net.dorromex.pay_bills.domain

import com.google.gson.annotations.SerializedName

data class BillerCategory(
    @SerializedName("id") val id : Int,
    @SerializedName("name") val name : String,
    @SerializedName("icon") val icon : String,
    @SerializedName("sequence") val sequence : Int,
    val localIcon : Int? = null,
)
