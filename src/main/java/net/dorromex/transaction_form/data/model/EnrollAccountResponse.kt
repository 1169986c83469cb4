/*
 * Holds only a message string, and no annotation renames it.
 */
package net.dorromex.transaction_form.data.model

data class EnrollAccountResponse(
    val message:String
)
