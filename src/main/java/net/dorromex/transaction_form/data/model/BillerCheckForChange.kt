package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * Non-null, so the response must carry isChanged.
 */
data class BillerCheckForChange(
   @JsonKey("isChanged") val isChanged : Boolean
)
