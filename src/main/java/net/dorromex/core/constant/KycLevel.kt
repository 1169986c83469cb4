package net.dorromex.core.constant

import com.google.gson.annotations.SerializedName as b_2

enum class KycLevel(
    val walletLevel: String
){
    @b_2("0")
    BASIC("0"),

    @b_2("1")
    STANDARD("1"),

    @b_2("2")
    PLUS("2"),

    @b_2("3")
    GOLD("3");

    companion object {
    }
}
