/*
 * Enumerates eleven input kinds, from plain TEXT through EMAIL, as enum constants.
 */
package net.dorromex.core.data.model

enum class ViewType {
    TEXT, OPTIONS, TEXTAREA, CALENDAR, NUMBER, MOBILENUMBER, MONTH, YEAR, MONTH_YEAR, CHECKBOX, EMAIL
}
