package net.dorromex.send_money.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nothing here rejects an empty list or repeated ids.
 */
data class SaveAccountEdit (
    @b_2("ids")
    val accountIds: List<Int>
)
