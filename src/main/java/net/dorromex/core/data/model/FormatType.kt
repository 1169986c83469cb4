/*
 * Character formats that Form.formatType() maps its format string onto.
 */
package net.dorromex.core.data.model

enum class FormatType {
    ALPHA_NUM, ALPHA_DASH, NUMERIC
}
