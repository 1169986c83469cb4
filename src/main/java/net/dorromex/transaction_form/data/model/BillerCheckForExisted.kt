package net.dorromex.transaction_form.data.model

import serialization.JsonKey

/**
 * Nullable, so callers must handle null as well as true and false.
 */
data class BillerCheckForExisted(
   @JsonKey("isExist") val isExisted: Boolean?
)
