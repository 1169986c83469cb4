/*
 * Holds one flag that tells whether a saved account exists.
 */
package net.dorromex.transaction_form.data.model

data class SavedAccountExistedResponse(
    val isExist: Boolean
)
