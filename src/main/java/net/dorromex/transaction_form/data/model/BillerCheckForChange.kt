/*
 * Gson model of a biller change check, read from JSON key isChanged.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class BillerCheckForChange(
   @SerializedName("isChanged") val isChanged : Boolean
)
