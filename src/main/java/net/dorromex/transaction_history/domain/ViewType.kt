/*
 * Enumerates eight view types, TEXT through YEAR, with no extra data or behavior.
 */
package net.dorromex.transaction_history.domain

enum class ViewType {
    TEXT,
    OPTIONS,
    TEXTAREA,
    CALENDAR,
    NUMBER,
    MOBILENUMBER,
    MONTH,
    YEAR
}
