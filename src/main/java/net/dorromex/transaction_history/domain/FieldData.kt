/*
 * A serializable form field whose raw type and displayType strings are turned into enums by two
 * case-insensitive lookups.
 */
package net.dorromex.transaction_history.domain

import java.io.Serializable

data class FieldData(
    var label: String,
    val value: String?,
    val type: String? = null,
    val isRequired: Boolean = false,
    val formKey: String? = null,
    val formValue: String? = null,
    var displayType : String? = null
) : Serializable {
    /**
     * A null or unknown type falls back to TEXT; "dropdown" gives OPTIONS, the only key whose name
     * differs from its enum.
     */
    fun getViewType(): ViewType {
        return when (type?.uppercase()) {
            "TEXT" -> ViewType.TEXT
            "TEXTAREA" -> ViewType.TEXTAREA
            "NUMBER" -> ViewType.NUMBER
            "YEAR" -> ViewType.YEAR
            "MONTH" -> ViewType.MONTH
            "DROPDOWN" -> ViewType.OPTIONS
            "CALENDAR" -> ViewType.CALENDAR
            "MOBILENUMBER" -> ViewType.MOBILENUMBER
            else -> ViewType.TEXT
        }
    }

    /**
     * A null or unknown value gives HIDDEN; "read_only" gives READONLY, but "READONLY" without the
     * underscore also ends as HIDDEN.
     */
    fun getDisplayTypeEnum(): DisplayType {
        return when (displayType?.uppercase()) {
            "INPUT" -> DisplayType.INPUT
            "READ_ONLY" -> DisplayType.READONLY
            "HIDDEN" -> DisplayType.HIDDEN
            else -> DisplayType.HIDDEN
        }
    }


}
