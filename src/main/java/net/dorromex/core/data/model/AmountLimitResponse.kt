package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

data class AmountLimitResponse(
    @b_2("is_limit")
    var isLimit: String,

    @b_2("daily_limit")
    var dailyLimit: String,

    @b_2("monthly_limit")
    var monthlyLimit: String,

    @b_2("allowed_amount")
    var allowedAmount: String

){
    /**
     * Only the exact string "1" counts as set; "true" or "01" give false.
     */
    val isLimitSet
        get() = isLimit == "1"

}
