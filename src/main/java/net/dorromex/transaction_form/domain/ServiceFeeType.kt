/*
 * Fee kinds that feeType() parses and the fee helpers branch on.
 */
package net.dorromex.transaction_form.domain

enum class ServiceFeeType {
    PERCENT,
    PESO,
    OTHER,
    NONE
}
