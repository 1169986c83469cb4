/*
 * The three ways a field is shown; FieldData maps its displayType string onto one.
 */
package net.dorromex.transaction_history.domain

enum class DisplayType {
    HIDDEN,
    READONLY,
    INPUT
}
