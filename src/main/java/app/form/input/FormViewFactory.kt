/*
 * Builds the rows of a transaction form inside a LinearLayout from a merchant's list of Form
 * definitions. renderForms picks one builder per field by view type. Each builder inflates its
 * binding, hides the row for HIDDEN fields, applies child-row padding and label hiding, and
 * configures the input. It then appends a TransactionForm (merchant, form, root view) to the
 * shared list and adds the view, so the list order matches the on-screen order. Text inputs share
 * setupInput for tag, hint, prefilled value, input type, length filter and read-only state. Icon
 * taps launch view-model coroutines in viewModelScope and do nothing when no view model is given.
 */
@file:JvmName("FormViewFactory")

package app.form.input

import android.app.DatePickerDialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import app.form.formatMobileNumber
import androidx.lifecycle.viewModelScope
import databinding.FormCalendarBinding
import databinding.FormCheckboxBinding
import databinding.FormDefaultBinding
import databinding.FormDropdownBinding
import databinding.FormMobileBinding
import databinding.FormMultilineBinding
import databinding.FormScannerBinding
import app.form.AmountFormat as CurrencyFormatter
import kotlinx.coroutines.launch
import menu.addColoredTitle
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormatType
import net.dorromex.core.data.model.ViewGroupType
import net.dorromex.core.data.model.ViewType
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionForm
import transactionform.coroutines.GetPhoneBookCoroutine
import transactionform.coroutines.LoadUrlCoroutine
import transactionform.coroutines.OpenScanQrCoroutine
import transactionform.TransactionFormViewModel
import app.ui.DecimalInputFilter
import app.ui.ImageLoader
import ui.setDebouncedClickListener
import views.enable
import views.gone
import views.invisible
import views.setEnabledState
import views.show2
import views.visibleOrGone
import java.util.ArrayList
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Passes the flag to enable; a null flag throws NullPointerException through the non-null
 * assertion.
 */
fun setEditable(et: TextInputEditText, enable: Boolean?) {
    et.enable(enable!!)
}

fun renderForms(
    container: LinearLayout,
    item: Merchant,
    list: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel
) {
    // Old rows are always removed first, so a merchant with a null or empty form list leaves the
    // container empty.
    container.removeAllViews()
    if (list.isEmpty()) {
        arrayListOf<TransactionForm>()
    }

    val fields = item.form
    if (fields.isNullOrEmpty()) return

    // Fields are built in their given order, and each builder both appends to list and adds a
    // view, so list index i matches child view i.
    for (field in fields) {
        when (field.viewType()) {
            ViewType.OPTIONS -> container.addDropdownField(item, field, list)
            ViewType.MOBILENUMBER -> container.addMobileField(item, field, list, viewModel)
            ViewType.CALENDAR, ViewType.YEAR, ViewType.MONTH, ViewType.MONTH_YEAR -> container.addCalendarField(item, field, list)
            ViewType.TEXTAREA -> container.addMultilineField(item, field, list)
            ViewType.CHECKBOX -> container.addCheckboxField(item, field, list, viewModel)
            else -> {
                // The scanner row is used only when isQRAllowed is exactly true (null counts as
                // false) and the field key is "accountNumber"; every other unmatched view type
                // gets the plain text row.
                if (item.isQRAllowed == true && field.field == "accountNumber") {
                    container.addScannerField(item, field, list, viewModel)
                } else {
                    container.addDefaultField(item, field, list)
                }
            }
        }
    }
}

fun LinearLayout.addMobileField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormMobileBinding? = null
    binding = FormMobileBinding.inflate(inflater, this, false)
    val container = binding.clParent
    val input = binding.etInput
    val qr = binding.ivIco
    val label = binding.tvLabel
    val prefix = binding.tvPrefix
    // Display type is compared by enum name; HIDDEN makes the whole row GONE, but the row is still
    // added to forms and the layout.
    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    container.applyChildPadding(form)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    label.applyChildVisibility(form)
    input.setupInput(form)
    // The prefix is shown only for services outside this list. item.service is a String matched
    // against enum names, so, for example, "SEND_MONEY_EDIT_ACCOUNT" hides the prefix and, being
    // absent from the next list, also hides the icon.
    prefix.visibleOrGone(
        !when (item.service) {
            TransactionType.BUY_LOAD.name,
            TransactionType.SEND_MONEY_MOBILE.name,
            TransactionType.BUY_GAMING_PIN.name,
            TransactionType.BUY_OTHERS.name,
            TransactionType.RFID.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name,
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.REPEAT.name -> true
            else -> false
        }
    )
    // This list is the first one without the four SEND_MONEY_EDIT_ACCOUNT variants, so the icon
    // appears for new-account, remittance, load, gaming, RFID, other and repeat services.
    qr.visibleOrGone(
        when (item.service) {
            TransactionType.BUY_LOAD.name,
            TransactionType.SEND_MONEY_MOBILE.name,
            TransactionType.BUY_GAMING_PIN.name,
            TransactionType.BUY_OTHERS.name,
            TransactionType.RFID.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name,
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.REPEAT.name -> true
            else -> false
        }
    )
    // A READONLY field keeps its icon visible but disabled, so a read-only number cannot be
    // replaced from the phone book.
    qr.setEnabledState(form.displayType() != DisplayType.READONLY, true)
    qr.setDebouncedClickListener {
        if (viewModel != null) {
            // The phone-book lookup runs in viewModelScope, so it is cancelled with the view model
            // rather than with this view.
            viewModel.viewModelScope.launch {
                GetPhoneBookCoroutine(viewModel).execute()
            }
        }
    }
    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}


fun LinearLayout.addDefaultField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormDefaultBinding? = null
    binding = FormDefaultBinding.inflate(inflater, this, false)
    val container = binding.clParent
    val label = binding.tvLabel
    val input = binding.etInput
    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    container.applyChildPadding(form)
    label.applyChildVisibility(form)
    input.setupInput(form)
    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}

fun LinearLayout.addMultilineField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormMultilineBinding? = null
    binding = FormMultilineBinding.inflate(inflater, this, false)

    val container = binding.clParent
    val input = binding.etInput
    val counter = binding.tvCounter
    val label = binding.tvLabel
    val contextRef = this.context
    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    container.applyChildPadding(form)
    label.applyChildVisibility(form)
    // 60 is used only for the counter text when validation has no maxLength; setupInput applies a
    // length filter only when maxLength is set and positive.
    val max = form.validation.maxLength ?: 60
    counter.text = contextRef.getString(R.string.default_counter_max, "0", max.toString())
    // The watcher is attached before setupInput, so a prefilled value set there already updates
    // the counter. For example, a 12-character value with max 60 gives the arguments "12" and
    // "60".
    input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Counts the whole current text on each change, not just the inserted characters, so
            // pastes and deletions keep the counter exact.
            val length = s.toString().length
            binding.tvCounter.text = contextRef.getString(
                R.string.default_counter_max,
                length.toString(),
                max.toString()
            )

        }

        // Checked state and link styling are set here directly; this row does not use setupInput,
        // so it gets no hint, filter or read-only handling.
        override fun afterTextChanged(count: Editable) {

        }
    })
    input.setupInput(form)
    val view = binding.root
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}

fun LinearLayout.addCheckboxField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormCheckboxBinding? = null
    binding = FormCheckboxBinding.inflate(inflater, this, false)

    val container = binding.clParent
    val checkbox = binding.cbInput
    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    container.applyChildPadding(form)
    checkbox.visibleOrGone(!form.label.isNullOrBlank())
    checkbox.text = form.label
    // The field key is stored as the tag, so the row's checkbox can be matched back to its Form.
    checkbox.tag = form.field
    // Only a value that parses to exactly 1 checks the box; null, blank, non-numeric or other
    // numbers leave it unchecked.
    val value = form.value?.toIntOrNull() ?: 0
    checkbox.isChecked = value == 1
    var highlight = form.highlight
    if (highlight != null) {
        try {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Cancelling pending input events stops the same tap from also toggling the
                    // checkbox when the link text is tapped.
                    widget.cancelPendingInputEvents()
                    // The URL is read at tap time; with no URL or no view model the tap does
                    // nothing.
                    val url = form.url
                    if (url != null) {
                        if (viewModel != null) {
                            viewModel.viewModelScope.launch {
                                LoadUrlCoroutine(viewModel, url).execute()
                            }
                        }
                    }
                }

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    // The link part is drawn bold, without underline, in colorPrimary taken from
                    // the LinearLayout's context and theme.
                    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    paint.isUnderlineText = false
                    val color =
                        getContext().resources.getColor(R.color.colorPrimary, getContext().theme)
                    paint.color = color
                }
            }

            val originalCheckText = form.label
            val spannableString = SpannableString(originalCheckText)
            // the highlighted part is the tail of the label
            val startIndex = spannableString.length - highlight.length
            // For example, a 30-character label with an 8-character highlight spans indices 22 to
            // 30. A highlight longer than the label gives a negative start, setSpan throws, and
            // the catch leaves the plain label.
            val endIndex = spannableString.length
            spannableString.setSpan(
                clickableSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            checkbox.text = spannableString
            // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the
            // checkbox text.
            checkbox.movementMethod = LinkMovementMethod.getInstance()

        } catch (e: Exception) {
        }
    }

    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}


fun LinearLayout.addDropdownField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormDropdownBinding? = null
    binding = FormDropdownBinding.inflate(inflater, this, false)
    val container = binding.clParent
    val input = binding.etInput
    val dropdown = binding.ivIco
    val label = binding.tvLabel
    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    container.applyChildPadding(form)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    label.applyChildVisibility(form)
    // The tag starts as the field key and is replaced by the chosen menu item's order once the
    // user picks an option.
    input.tag = form.field
    if (form.displayType() == DisplayType.READONLY) {
        input.isFocusable = false
        input.enable(true)
    }
    // The menu is built once per row and reused for every tap on the input.
    val pop = PopupMenu(input.context, input)
    pop.menu.clear()
    val placeholder = form.placeholder
    if (placeholder != null) {
        input.hint = placeholder
        // The placeholder is added as the first menu entry with custom colors, ahead of the option
        // keys.
        pop.menu.addColoredTitle(input.context, placeholder, Color.WHITE, R.color.grey6)
    }
    // Options with a null key appear as empty entries, so the menu positions still line up with
    // dropdownItems.
    val options = form.options?.dropdownItems?.map { it.key ?: "" }
    options?.let {
        for (drop in it) {
            pop.menu.addColoredTitle(input.context, drop)
        }
    }
    val value = form.value
    if (value.isNullOrBlank()) {
        // invisible keeps the icon's space in the layout so the row does not shift when a choice
        // is made later.
        dropdown.invisible()
    } else {
        // If no item key matches, the text is set to null, yet the icon is still shown.
        val placeholder = form.options?.dropdownItems?.find { it.key == form.value }?.key
        input.setText(placeholder)
        dropdown.show2()
    }
    pop.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            // The menu order, not the option key, is kept in the tag, while the title becomes the
            // visible text.
            input.tag = item?.order
            input.setText(item?.title)
            dropdown.show2()
            return true
        }
    })

    // Making every dropdown input non-focusable means a tap opens the menu instead of the
    // keyboard.
    input.isFocusable = false
    input.setDebouncedClickListener {
        pop.show()
    }
    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}

fun LinearLayout.addCalendarField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormCalendarBinding? = null
    binding = FormCalendarBinding.inflate(inflater, this, false)
    val container = binding.clParent
    val dropdown = binding.ivIco
    val label = binding.tvLabel
    val input = binding.etInput

    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    container.applyChildPadding(form)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    label.applyChildVisibility(form)
    input.tag = form.field
    form.placeholder?.let {
        input.hint = it
    }

    val value = form.value
    // The stored value is shown as given; it is not reparsed with the date pattern chosen below.
    if (!value.isNullOrEmpty()) {
        input.setText(value)
    }

    when (form.displayType()) {
        DisplayType.READONLY -> input.enable(false)
        DisplayType.HIDDEN -> input.gone()
        else -> {

        }
    }

    // The pattern chooses which picker spinners are hidden and is handed to DateSetListener
    // together with the input. For example, MONTH_YEAR gives "MM/yyyy", and only the day spinner
    // is hidden.
    val type = when (form.viewType()) {
        ViewType.YEAR -> "yyyy"
        ViewType.MONTH -> "MMMM"
        ViewType.MONTH_YEAR -> "MM/yyyy"
        else -> "MMMM dd, yyyy"
    }

    // The lambda is invoked at once, so a single dialog per row is built at render time, starting
    // at the current date, and reused on every tap.
    val datePicker = {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val dialog = DatePickerDialog(
            input.context, R.style.Theme_DorroMex_DatePicker,
            DateSetListener(type, input), year, month, day
        )
        when (type) {
            "MMMM" -> {
                dialog.hidePickerPart("day")
                dialog.hidePickerPart("year")
            }
            "yyyy" -> {
                dialog.hidePickerPart("day")
                dialog.hidePickerPart("month")
            }
            "MM/yyyy" -> {
                dialog.hidePickerPart("day")
            }
        }
        dialog
    }.invoke()
    input.setDebouncedClickListener(DatePickerShowAction(datePicker))
    // Without focus the keyboard never opens; the date can only be entered through the dialog.
    input.isFocusable = false

    dropdown.setDebouncedClickListener {
        // The icon forwards to the input's click, so both open the same dialog.
        binding.etInput.performClick()
    }
    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}

// hides one spinner of the system date picker, looked up by its platform id
fun DatePickerDialog.hidePickerPart(part: String) {
    // getIdentifier returns 0 when the platform has no view with that id. The lookup then finds no
    // view, and the resulting exception is swallowed, leaving the picker unchanged.
    try {
        val pickerPart =
            this.datePicker.findViewById<ViewGroup>(Resources.getSystem().getIdentifier(part, "id", "android"))
        pickerPart.visibility = View.GONE
    } catch (e: Exception) {
    }
}

fun LinearLayout.addScannerField(
    item: Merchant,
    form: Form,
    forms: ArrayList<TransactionForm>,
    viewModel: TransactionFormViewModel?
) {
    val inflater = LayoutInflater.from(this.context)
    var binding: FormScannerBinding? = null
    binding = FormScannerBinding.inflate(inflater, this, false)

    val container = binding.clParent
    val input = binding.etInput
    val qr = binding.ivIco
    val label = binding.tvLabel

    container.visibleOrGone(form.displayType().name != DisplayType.HIDDEN.name)
    container.applyChildPadding(form)
    label.visibleOrGone(!form.label.isNullOrBlank())
    label.text = form.label
    label.applyChildVisibility(form)
    input.setupInput(form)
    // The QR icon always stays enabled here. The field key is passed to the scan coroutine so the
    // result can be routed back to this field.
    qr.setDebouncedClickListener {
        if (viewModel != null) {
            val field = form.field
            viewModel.viewModelScope.launch {
                OpenScanQrCoroutine(viewModel, field).execute()
            }
        }
    }

    val view = binding.root as ConstraintLayout
    forms.add(TransactionForm(item, form, view))
    this.addView(view)
}


fun TextInputEditText.setupInput(
    form: Form
) {
    // The tag holds the field key, which other code can use to find this input.
    tag = form.field
    val placeholder = form.placeholder
    if (placeholder != null) {
        hint = placeholder
    }
    val value = form.value
    if (!value.isNullOrEmpty()) {
        val label = form.label
        // Any label containing "amount", "fee" or "total", in any case, is shown through the
        // currency formatter. If formatting returns null, a zero amount is shown instead, built by
        // the formatter or, failing that, the fixed literal.
        if (label.contains("amount", ignoreCase = true) || label.contains(
                "fee",
                ignoreCase = true
            ) || label.contains("total", ignoreCase = true)
        ) {
            val formatter = CurrencyFormatter
            var amount = formatter.formatAmount(value, true)
            if (amount == null) {
                amount = formatter.instance.appendFormatted(StringBuilder("\u20b1 "), "0.00")
                if (amount == null) {
                    amount = "\u20b1 0.00"
                }
            }
            setText(amount)
        } else {
            setText(value)
        }
    }
    when (form.viewType()) {
        // MOBILENUMBER and NUMBER both get a numeric keyboard with a decimal flag; EMAIL gets the
        // email text variation.
        ViewType.MOBILENUMBER, ViewType.NUMBER -> {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        ViewType.TEXTAREA -> {
            // keeps the input type from the layout
        }

        ViewType.EMAIL -> {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
        }

        else -> {
            // For other view types the format type decides: NUMERIC gives the numeric keyboard,
            // and anything else gives plain text.
            inputType = when (form.formatType()) {
                FormatType.NUMERIC -> {
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

                else -> {
                    InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }
    when (form.viewType()) {
        ViewType.MOBILENUMBER -> {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs only when a single change inserts more than two characters, as in a
                    // paste or a setText. The character classes match text starting with 9, or
                    // with 6, 3 or 9, or with +, 6, 3 or 9.
                    if (count > 2 && (Pattern.compile("[9].*").matcher(s?.toString() ?: "")
                            .matches()
                        || Pattern.compile("[639].*").matcher(s?.toString() ?: "")
                            .matches()
                        || Pattern.compile("[+639].*").matcher(s?.toString() ?: "").matches())
                    ) {
                        val new = formatMobileNumber(s.toString())
                        // setText replaces the whole content and resets the caret, so the caret is
                        // moved back to the end of the formatted number.
                        setText(new)
                        // move caret always to last of string
                        setSelection(new?.length ?: 0)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        else -> {}
    }

    val maxLength = form.validation.maxLength
    if (maxLength != null && maxLength > 0) {
        // Fields whose key contains the localized amount label get a decimal filter with maxLength
        // and 2 as arguments; all other fields get a plain character limit.
        filters = if (form.field.contains(context.getString(R.string.label_amount), ignoreCase = true)) {
            arrayOf<InputFilter>(
                DecimalInputFilter(maxLength, 2)
            )
        } else {
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(maxLength)
            )
        }
        if (form.field.contains(context.getString(R.string.label_amount), ignoreCase = true)) {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    // Amount fields get the numeric keyboard even when no maxLength is set, overriding the type
    // chosen above.
    if (form.field.contains(context.getString(R.string.label_amount), ignoreCase = true)) {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    when (form.displayType()) {
        DisplayType.READONLY -> {
            // Removing the key listener stops typing, while a non-focusable view also keeps the
            // keyboard closed.
            isFocusable = false
            keyListener = null
            setEditable(this, false)
        }
        // INPUT restores focus and editing, so a reused view that was read-only becomes editable
        // again. Other display types keep the layout's state.
        DisplayType.INPUT -> {
            isFocusable = true
            setEditable(this, true)
        }
        else -> {
        }
    }
    // Focusing the field selects all its text, so typing replaces a prefilled value.
    setSelectAllOnFocus(true)
}

fun AppCompatImageView.loadMerchantLogo(
    merchant: Merchant
) {
    // A local resource logo wins over the URL; with neither, nothing is loaded and the view keeps
    // its current image.
    val resLogo = merchant.resLogo
    if (resLogo != null) {
        ImageLoader.loadResource(
            resLogo.toInt(),
            this,
            R.drawable.ic_placeholder,
            R.drawable.ic_placeholder,
            ""
        )
    } else {
        merchant.logo?.let {
            // updatedAt is passed along with the URL, and the placeholder drawable is given for
            // both of the other image arguments.
            ImageLoader.loadUrl(
                it,
                this,
                R.drawable.ic_placeholder,
                R.drawable.ic_placeholder,
                merchant.updatedAt
            )
        }
    }
}

fun View.applyChildPadding(
    field: Form
) {
    // Child rows get a top padding of 5 raw pixels, not dp; other rows keep the padding from their
    // layout.
    if (field.viewGroupTypeName == ViewGroupType.CHILD.name) {
        setPadding(this.paddingLeft, 5, this.paddingRight, this.paddingBottom)
    }
}

fun View.applyChildVisibility(
    field: Form
) {
    // Child rows always hide their label even when it has text, because this runs after the
    // label's own visibleOrGone call.
    if (field.viewGroupTypeName == ViewGroupType.CHILD.name) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
    }
}
