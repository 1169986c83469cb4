package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The type allows an empty list and duplicate ids.
 */
data class SaveAccountEdit(
    @b_2("ids")
    val accountIds: List<Int>
)
