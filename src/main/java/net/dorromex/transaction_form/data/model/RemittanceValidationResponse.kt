/*
 * Holds the single amount returned when a remittance is validated.
 */
package net.dorromex.transaction_form.data.model

data class RemittanceValidationResponse(
    val amount: Double
)
