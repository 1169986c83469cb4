/*
 * Lists the template kinds a merchant's template field may name.
 */
package net.dorromex.transaction_form.domain

enum class InquireBiller {
    EPRIME,
    STREAMTECH,
    UTILITIES
}
