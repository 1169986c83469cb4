/*
 * KYC wallet levels whose walletLevel string and Gson name are the same digits, 0 to 3.
 */
package net.dorromex.core.constant

import com.google.gson.annotations.SerializedName

enum class KycLevel(
    val walletLevel: String
){
    @SerializedName("0")
    BASIC("0"),

    @SerializedName("1")
    STANDARD("1"),

    @SerializedName("2")
    PLUS("2"),

    @SerializedName("3")
    GOLD("3");

    companion object {
    }
}
