package app.util

import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormOption
import net.dorromex.core.domain.FieldValidation

/**
 * Builds the Form entries of a transaction form from a partner's parameters (label, placeholder,
 * field key, validation, view type and options), with an optional prefilled value.
 */
object FormField {

    @JvmField
    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * mask is Kotlin's default-argument mask as the decompiled callers pass it: bit 128 leaves
     * value at its default (no prefilled value).
     */
    @JvmStatic
    @JvmOverloads
    fun create(
        label: String,
        hint: String,
        field: String,
        validation: FieldValidation?,
        viewType: String,
        selectOptions: FormOption?,
        viewGroupType: String?,
        value: String? = null,
        mask: Int = 0
    ): Form = Form(
        label = label,
        field = field,
        placeholder = hint,
        viewType = viewType,
        validation = validation ?: FieldValidation(false),
        options = selectOptions ?: FormOption(),
        value = (if (mask and 128 != 0) null else value) ?: ""
    ).apply {
        // A form with no group type is shown as a normal, top-level field.
        this.viewGroupType = viewGroupType ?: this.viewGroupType
    }
}
