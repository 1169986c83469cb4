/*
 * Gson model of a biller existence check; isExisted is null if isExist is absent.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class BillerCheckForExisted(
   @SerializedName("isExist") val isExisted: Boolean?
)
