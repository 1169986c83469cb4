/*
 * Gson model of an amount-limit reply, in which every value arrives as a string.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

data class AmountLimitResponse(
    @SerializedName("is_limit")
    var isLimit: String,

    @SerializedName("daily_limit")
    var dailyLimit: String,

    @SerializedName("monthly_limit")
    var monthlyLimit: String,

    @SerializedName("allowed_amount")
    var allowedAmount: String

){
    /**
     * True only when is_limit is exactly "1". The values "0", "true" and any other text give
     * false.
     */
    val isLimitSet
        get() = isLimit == "1"

}
