package net.dorromex.pay_bills.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * localIcon is untagged and defaults to null, and it is an Int rather than a String like icon.
 */
data class BillerCategory(
    @b_2("id") val id : Int,
    @b_2("name") val name : String,
    @b_2("icon") val icon : String,
    @b_2("sequence") val sequence : Int,
    val localIcon : Int? = null,
)
