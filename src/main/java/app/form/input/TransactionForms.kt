/*
 * Extension helpers over a list of TransactionForm entries that read, check and fill the Android
 * input views bound to each form. Each helper finds a form's view through inputViewOf and branches
 * on the widget type: text field, spinner or checkbox. populateSpinners puts a "Select <label>"
 * placeholder at the top of every spinner, and validateForms and buildTransactionDetails read that
 * placeholder text as "nothing chosen", so spinners need to be populated before the other two run.
 * validateForms marks errors on the views, and buildTransactionDetails copies view contents into
 * each Form's value and packs the forms into TransactionDetails.
 */
package app.form.input

import android.content.Context
import android.util.Patterns
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.dialog.DialogUtils
import com.google.android.material.textfield.TextInputEditText
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ViewType
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import app.form.AmountFormat as CurrencyFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

/**
 * Matches the field name in any case and returns the first match's value; with no such field, or a
 * null value, it returns the string "0.00".
 */
fun TransactionDetails.getAmountValue(): String = list.find { it.field.equals("amount", true) }?.value ?: "0.00"

/**
 * Writes each view's current content into its Form's value, changing the forms in place, and
 * collects every form that is not left on the spinner placeholder. On an empty list with a null
 * merchant, first() throws NoSuchElementException.
 */
fun ArrayList<TransactionForm>.buildTransactionDetails(merchant: Merchant? = null): TransactionDetails {
    val list = arrayListOf<Form>()
    forEach {
        // Starts empty, so a view that is neither a text field nor a spinner leaves the form's
        // value as an empty string.
        var value: String? = ""
        val formView = inputViewOf(it, it.views)

        with(it) {
            if (formView is TextInputEditText) {
                // Amount is found by label, not by field name. When the formatted text parses, it
                // is written with two decimals and a dot separator whatever the device locale,
                // e.g. a parsed 1234.5 becomes "1234.50"; otherwise the stripLeadingZeros result
                // of the raw text is kept.
                value = if (form.label.equals("Amount", true)) {
                    val amountStr = formView.text.toString()
                    CurrencyFormatter.formatDecimal(amountStr).toDoubleOrNull()?.let { double ->
                        DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(double)
                    } ?: CurrencyFormatter.stripLeadingZeros(amountStr)
                } else if (form.viewType() == ViewType.OPTIONS) {
                    // For option fields the entered text is used as an option key and replaced by
                    // that option's value; a key with no match yields null.
                    formView.text.toString().let { key ->
                        form.options?.dropdownItems?.find { options -> options.key == key }?.value
                    }
                } else {
                    formView.text.toString()
                }
            } else if (formView is AppCompatSpinner) {
                // Spinners store the displayed string of the selected item, which may be the
                // placeholder entry.
                value = (formView as Spinner).let {
                    it.getItemAtPosition(it.selectedItemPosition).toString()
                }
            }

            form.value = value
        }

        // Forms still on the "Select <label>" placeholder, in any case, are dropped; forms with a
        // null or empty value are kept.
        if (!it.form.value.equals("Select ${it.form.label}", true)) list.add(it.form)
    }

    // An explicit merchant wins; otherwise the first form's merchant is used for the whole set.
    return TransactionDetails(list, merchant ?: first().merchant)
}

/**
 * Returns true if the number is invalid; the error is then set on [editText].
 */
fun validateMobileNumber(editText: TextInputEditText, placeholder: String, merchant: Merchant?): Boolean {
    val number = editText.text.toString().trim().toString()
    // Requires exactly 11 digits starting with 09 or 08, e.g. "09123456789" passes, while a
    // 10-digit number or one with a leading "+" fails.
    val pattern = Pattern.compile("^(09|08)\\d{9}$")
    if (!pattern.matcher(number).matches()) {
        // The placeholder picks the message: one containing "09x" in any case gets the format
        // message, anything else gets the generic invalid-mobile message.
        val errorMessage = if (placeholder.contains("09x", ignoreCase = true)) {
            editText.context.getString(R.string.error_invalid_format, "09xxxxxxxxx")
        } else {
            editText.context.getString(R.string.error_invalid_mobile)
        }
        editText.error = errorMessage

        return true;
    }

    // With no merchant or an empty prefix list, any number that passed the pattern is accepted.
    val prefixes = merchant?.mobileProviderPrefixes

    return if (prefixes.isNullOrEmpty()) {
        false
    } else {
        // The pattern has already ensured 11 characters, so taking the first four stays in range.
        val numberPrefix = number.substring(0, 4)
        // Prefixes longer than four characters match when they begin with the number's first four
        // digits; shorter ones match when the number begins with them. E.g. the key "0912" matches
        // the prefixes "091", "0912" and "09125", but not "0918".
        val match = prefixes.find { prefix ->
            if (prefix.length > 4) {
                prefix.startsWith(numberPrefix)
            } else {
                numberPrefix.startsWith(prefix)
            }
        }

        if (match == null) {
            editText.error = editText.context.getString(R.string.error_invalid_mobile)
            return true
        }

        return false
    }
}

/**
 * Returns false when any visible field fails, and puts the error on the view itself. Empty
 * required fields are all marked in one pass. The first length, number, email, mobile or amount
 * failure sets its error and breaks out, so later fields are not checked. srvcCharge, when given,
 * serves as the upper limit for the amount.
 */
fun ArrayList<TransactionForm>.validateForms(srvcCharge: String?): Boolean {
    var isValid = true

    loop@for (item in this) {
        val formView = inputViewOf(item, item.views)
        val ctx = formView.context

        // Forms hidden by the flag or by display type are skipped completely, so they are neither
        // required nor checked.
        if (item.form.isHidden == true || item.form.displayType() == DisplayType.HIDDEN) {
            continue@loop
        }

        // required fields
        if (item.form.validation.required) {
            if (formView is CheckBox) {
                if (!formView.isChecked) {
                    isValid = false
                    formView.error = ctx.getString(R.string.error_empty_field)
                }
            } else if (formView is TextInputEditText) {
                val trimmedStr = formView.text.toString().trim().toString()
                if (trimmedStr.isEmpty()) {
                    formView.error = ctx.getString(R.string.error_empty_field)
                    isValid = false
                }
            } else if (formView is AppCompatSpinner) {
                // A spinner counts as empty when its selected item is blank or is the placeholder.
                // The error goes on the selected row's TextView, which also takes focus.
                val selectedItem = (formView as Spinner).getItemAtPosition((formView as Spinner).selectedItemPosition)
                val trimmedStr = selectedItem.toString().trim().toString()
                if (trimmedStr.isEmpty() || trimmedStr.equals("Select ${item.form.label}", true)) {
                    (formView as Spinner).selectedView?.let { view ->
                        if (view is TextView) {
                            view.requestFocus()
                            view.error = ctx.getString(R.string.error_empty_field)
                        }
                    }
                    isValid = false
                }
            }
        }

        // A chosen option can name another field through requiredFor. If that field is a spinner
        // that is blank or still on its placeholder, its row gets the error and the function
        // returns false at once, skipping the remaining forms.
        if (formView is AppCompatSpinner) {
            val selectedItem = (formView as Spinner).getItemAtPosition((formView as Spinner).selectedItemPosition)
            val trimmedStr = selectedItem.toString().trim().toString()
            if (trimmedStr.isNotEmpty() && !trimmedStr.equals("Select ${item.form.label}", true)) {
                val options = item.form.options?.dropdownItems?.find { it.value == trimmedStr }
                val requiredFor = options?.requiredFor

                requiredFor?.let {
                    find { it.form.field == requiredFor }?.let {
                        val view = inputViewOf(it, it.views)
                        if (view is AppCompatSpinner) {
                            val selItem = (view as Spinner).getItemAtPosition((view as Spinner).selectedItemPosition)
                            val str = selItem.toString().trim().toString()
                            if (str.isEmpty() || str.equals("Select ${it.form.label}", true)) {
                                (view as Spinner).selectedView?.let { v ->
                                    if (v is TextView) {
                                        v.requestFocus()
                                        v.error = v.context.getString(R.string.error_empty_field)
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
            }
        } else if (formView is TextInputEditText) {
            // The checks below run only on non-blank input: blank optional fields pass, and blank
            // required ones were already flagged above.
            val text = formView.text.toString().trim()

            if (text.isNotBlank()) {
                // Length rules are skipped for the amount field, matched by field name in any
                // case.
                if (item.form.field.lowercase() != "amount") {
                    val minLength = item.form.validation.minLength
                    val maxLength = item.form.validation.maxLength

                    // Equal min and max mean an exact length, e.g. min = max = 10 rejects 9
                    // characters with the single-length message; 11 characters falls through to
                    // the range message below.
                    if (maxLength != null && minLength != null && maxLength > 0 && minLength == maxLength) {
                        if (text.length < maxLength) {
                            formView.error = ctx.getString(R.string.error_invalid_length, item.form.label, "$maxLength")
                            isValid = false
                            break@loop
                        }
                    }

                    // With both bounds positive, the length must lie in minLength..maxLength
                    // inclusive, e.g. 4..6 rejects 3 and 7.
                    if (maxLength != null && minLength != null && maxLength > 0 && minLength > 0) {
                        if (text.length !in minLength..maxLength) {
                            formView.error = ctx.getString(R.string.error_invalid_min_max, item.form.label, "$minLength", "$maxLength")
                            isValid = false
                            break@loop
                        }
                    }

                    // A zero minimum is treated as one. The text is already non-blank here, so in
                    // practice this rejects only text longer than maxLength.
                    if (maxLength != null && minLength != null && maxLength > 0 && minLength == 0) {
                        if (text.length !in 1..maxLength) {
                            formView.error = ctx.getString(R.string.error_invalid_min_max, item.form.label, "1", "$maxLength")
                            isValid = false
                            break@loop
                        }
                    }
                }

                // Number fields compare the parsed value with their optional bounds. Text that
                // fails to parse counts as 0.0, so it fails any positive minimum.
                if (item.form.viewType?.lowercase() == ViewType.NUMBER.name.lowercase()) {
                    val parsedDouble = CurrencyFormatter.formatDecimal(text).toDoubleOrNull() ?: 0.0
                    val minNumber = item.form.validation.minNumber

                    if (minNumber != null && parsedDouble < minNumber.toDouble()) {
                        formView.error = ctx.getString(R.string.error_invalid_min_amount, CurrencyFormatter.formatAmountOrDefault(minNumber.toDouble().toString(), true))
                        showHiddenFieldError(item, ctx, formView.error.toString())
                        isValid = false
                        break@loop
                    }

                    val maxNumber = item.form.validation.maxNumber

                    if (maxNumber != null && parsedDouble > maxNumber.toDouble()) {
                        formView.error = ctx.getString(R.string.error_invalid_max_amount, CurrencyFormatter.formatAmountOrDefault(maxNumber.toDouble().toString(), true))
                        showHiddenFieldError(item, ctx, formView.error.toString())
                        isValid = false
                        break@loop
                    }
                }

                // Email is checked by view type here, and the field-name branch below can run the
                // same test again.
                if (item.form.viewType?.lowercase() == ViewType.EMAIL.name.lowercase()) {
                    if (!android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        formView.error = ctx.getString(R.string.error_invalid_email)
                        isValid = false
                        break@loop
                    }
                }

                // Field-specific checks, keyed on the lowercased field name, run after the generic
                // ones.
                when (item.form.field.lowercase()) {
                    "mobilenumber" -> {
                        // A true result means invalid; validateMobileNumber has already set the
                        // error text.
                        if (validateMobileNumber(formView, item.form.placeholder ?: "", item.merchant)) {
                            isValid = false
                            break@loop
                        }
                    }
                    "email" -> {
                        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                            formView.error = ctx.getString(R.string.error_invalid_email)
                            isValid = false
                            break@loop
                        }
                    }
                    "amount" -> {
                        val amount = CurrencyFormatter.formatDecimal(text).toDoubleOrNull() ?: 0.0
                        // Accepts only plain digits with an optional decimal part: "12.50"
                        // matches, but "1,200" and ".5" do not.
                        val regex = "\\d+(?:\\.\\d+)?".toRegex()

                        // Rejects only when the text is not plainly numeric and also parses to
                        // zero or fails to parse. Non-plain text that still parses to a non-zero
                        // amount goes on to the next checks.
                        if (!regex.matches(text) && amount == 0.0) {
                            formView.error = ctx.getString(R.string.error_invalid_amount)
                            isValid = false
                            showHiddenFieldError(item, ctx, formView.error.toString())
                            break@loop
                        }

                        // The minimum amount is 1.0, so 0.99 is rejected, as is any zero or
                        // unparsable amount, even when the pattern matched.
                        if (amount < 1.0) {
                            formView.error = ctx.getString(R.string.error_invalid_amount)
                            isValid = false
                            showHiddenFieldError(item, ctx, formView.error.toString())
                            break@loop
                        }

                        // srvcCharge caps the amount unless the merchant's service names cash-in
                        // or the biller add-favourite type. A null service makes both tests null
                        // rather than false, so the cap is skipped then too. E.g. with a limit of
                        // 500.0, 500.01 fails and 500.0 passes.
                        if (item.merchant.service?.contains("cash_in", true) == false && item.merchant.service?.contains(TransactionType.BILLER_ADD_FAVOURITE.name, true) == false && srvcCharge != null) {
                            // An unparsable srvcCharge gives a null limit, and then no cap is
                            // applied.
                            val limit = CurrencyFormatter.formatDecimal(srvcCharge.trim().toString()).toDoubleOrNull()
                            if (limit != null && amount > limit) {
                                formView.error = ctx.getString(R.string.error_insufficient_wallet_balance, CurrencyFormatter.formatAmountOrDefault(limit.toString(), true))
                                showHiddenFieldError(item, ctx, formView.error.toString())
                                isValid = false
                                break@loop
                            }
                        }
                    }
                    else -> {
                        // A field whose name is not mobilenumber but whose label is "mobile
                        // number" gets the same mobile check.
                        if (item.form.label.equals("mobile number", true)) {
                            if (validateMobileNumber(formView, item.form.placeholder ?: "", item.merchant)) {
                                isValid = false
                                break@loop
                            }
                        }

                        // For combined email-or-mobile labels, text that matches Android's phone
                        // pattern gets the mobile check; anything else must be a valid email
                        // address.
                        if (item.form.label.contains("email", true) && item.form.label.contains("mobile", true)) {
                            if (Patterns.PHONE.matcher(text).matches()) {
                                if (validateMobileNumber(formView, item.form.placeholder ?: "", item.merchant)) {
                                    isValid = false
                                    break@loop
                                }
                            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                                formView.error = ctx.getString(R.string.error_invalid_email)
                                isValid = false
                                break@loop
                            }
                        }
                    }
                }
            }
        }
    }

    // This is false when a required field was empty or a check broke out of the loop.
    return isValid
}

/**
 * Matches the field name exactly and case-sensitively, unlike getAmountValue; returns an empty
 * string when the field is absent or its value is null.
 */
fun TransactionDetails.getMobileNumberValue() = list.find { it.field == "mobileNumber" }?.value ?: ""

/**
 * Only the presence of a "new_account" field counts, not its value.
 */
fun TransactionDetails.hasNewAccount(): Boolean = list.find { it.field == "new_account" } != null

/**
 * Gives every spinner form an adapter whose first entry is "Select <label>", followed by the
 * option values, with null values shown as empty strings. The other functions look for this
 * placeholder to tell that nothing was chosen.
 */
fun ArrayList<TransactionForm>.populateSpinners() {
    forEach {
        val view = inputViewOf(it, it.views)

        if (view is AppCompatSpinner) {
            val spinnerItems = arrayListOf("Select ${it.form.label}")

            val list = it.form.options?.dropdownItems?.map {
                it.value ?: ""
            } ?: arrayListOf()

            spinnerItems.addAll(list)
            view.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_dropdown_item, spinnerItems)

            // An empty stored value selects the placeholder at index 0, a non-empty one selects
            // its matching entry, and a null value leaves the selection untouched.
            it.form.value?.let { value ->
                if (value.isNotEmpty()) {
                    val index = spinnerItems.indexOf(value)
                    view.setSelection(index)
                } else {
                    view.setSelection(0)
                }
            }
        }
    }
}

/**
 * Puts the first form with exactly this field name back on the placeholder and clears the error on
 * the shown row. It does nothing if no form has the field or its view is not a spinner.
 */
fun ArrayList<TransactionForm>.resetSpinner(field: String) {
    find { it.form.field == field }?.let {
        val formView = inputViewOf(it, it.views)

        if (formView is AppCompatSpinner) {
            (formView as Spinner).setSelection(0)
            (formView as Spinner).selectedView?.let {
                if (it is TextView) {
                    it.error = null
                }
            }
        }
    }
}

/**
 * Fills text fields by label, matched case-insensitively: labels containing "bill" get billNo, and
 * other labels containing "atm" get atmRefNo, so a label with both gets only billNo. A matched
 * view must be a TextInputEditText, or the cast throws ClassCastException.
 */
fun ArrayList<TransactionForm>.fillBillAndAtmRef(billNo: String, atmRefNo: String) {
    forEach {
        if (it.form.label.contains("bill", true)) {
            val view = inputViewOf(it, it.views)

            (view as TextInputEditText).setText(billNo)
        } else if (it.form.label.contains("atm", true)) {
            val view = inputViewOf(it, it.views)

            (view as TextInputEditText).setText(atmRefNo)
        }
    }
}

/**
 * Shows the error message to the user for fields that are hidden
 */
fun showHiddenFieldError(item: TransactionForm, ctx: Context, message: String) {
    // Compares the raw displayType string with the enum name, so the match is case-sensitive.
    if (item.form.displayType == DisplayType.HIDDEN.name) {
        DialogUtils.showMessage(ctx, message)
    }
}
