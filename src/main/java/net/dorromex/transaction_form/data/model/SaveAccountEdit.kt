/*
 * Wraps a list of account ids, sent under the JSON key ids.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SaveAccountEdit(
    @SerializedName("ids")
    val accountIds: List<Int>
)
