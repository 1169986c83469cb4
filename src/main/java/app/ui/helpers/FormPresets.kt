/*
 * Mostly stateless helpers for form and transaction screens: byte and HTTP-method utilities,
 * builders for preset Merchant records and their Form fields, and keyboard, clipboard, date-picker
 * and summary-row view helpers. The merchant builders reuse the single-field builders, so changing
 * buildMobileNumberForm or buildAmountForm changes every merchant that includes that field. The
 * only shared state is koinApp. It must be assigned before getKoinApp, the fallback in
 * resolveKoin, or the module load and unload helpers run. Those two helpers lock on this object,
 * so a load and an unload never interleave.
 */
package app.ui.helpers

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentCallbacks
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.functions.UnaryFunction
import app.provider.Provider2
import app.reminder.listeners.ReminderDateSetListener
import app.util.FormField
import app.dialog.DialogUtils
import app.util.CommonUtils.findViewByIdRecursive

import com.google.android.material.textview.MaterialTextView

import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormOption
import net.dorromex.core.data.model.FormatType
import net.dorromex.core.data.model.Options
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.domain.FieldValidation
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.ServiceFeeType
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.module.flatten

object FormPresets {

    /**
     * Holds the shared Koin container; it stays null until assigned from outside, and getKoinApp
     * throws while it is null.
     */
    @JvmField
    var koinApp: Koin? = null

    // Maps 0..3 to 1..4; any other value maps to 0.
    @JvmStatic
    fun oneBasedIndex(arg: Int): Int {
        if (arg == 0) {
            return 1
        }
        if (arg == 1) {
            return 2
        }
        if (arg == 2) {
            return 3
        }
        // By this point 0, 1 and 2 have returned, so only 3 falls through to 4; negatives and
        // values above 3 give 0.
        if (arg != 3) {
            return 0
        }
        return 4
    }

    // Reverses the byte order of the value.
    @JvmStatic
    fun swapEndianInt(value: Int): Int {
        // Infix calls group left to right, so each term masks one byte and then shifts it; for
        // example, 0x11223344 becomes 0x44332211. The ushr on the top byte keeps the sign bit from
        // smearing into the result.
        return value and 255 shl 24 or (value and -16777216 ushr 24) or (16711680 and value ushr 8) or (value and 65280 shl 8)
    }

    /**
     * Sign extension of a negative byte is harmless here because both nibbles are masked with 15;
     * byte -1 gives index 15 for both digits. FormField.hexDigits must therefore have at least 16
     * entries.
     */
    @JvmStatic
    fun toHexString(b: Byte): String {
        return String(
            charArrayOf(
                FormField.hexDigits[b.toInt() shr 4 and 15],
                FormField.hexDigits[b.toInt() and 15]
            )
        )
    }

    /**
     * Does no bounds checking, so callers must make sure both ranges fit their arrays. A byteCount
     * of zero or less returns true without reading anything.
     */
    @JvmStatic
    fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
        var i = 0
        while (i < byteCount) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false
            }
            i = i + 1
        }
        return true
    }

    @JvmStatic
    fun checkOffsetAndCount(
        size: Long,
        offset: Long,
        byteCount: Long
    ) {
        // The "or" binds tighter than "<", so this tests whether the sign bit of either offset or
        // byteCount is set, which catches either one being negative in a single check. For
        // example, size 10, offset 4 and byteCount 7 throws because only 6 bytes remain.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
        }
    }

    @JvmStatic
    fun requiresRequestBody(method: String): Boolean {
        // The comparison is exact and case-sensitive, so "get" or "head" would count as needing a
        // body.
        return method != "GET" && method != "HEAD"
    }

    /**
     * Builds one Form of each view type, plus a dropdown with three Options, under a fixed sample
     * merchant with id 12. Every field is marked as required through FieldValidation(true).
     */
    @JvmStatic
    fun buildDemoMerchant(): Merchant {
        val arrayList = ArrayList<Form>()
        arrayList.add(Form("ATM Reference No.", "account_number", null, "Number", null, "input", FieldValidation(true)))
        arrayList.add(Form("Bill No.", "bill_number", null, "Number", null, "input", FieldValidation(true)))
        arrayList.add(Form("Amount", "amount", null, "Number", null, "input", FieldValidation(true)))
        arrayList.add(Form("Text", "text", null, "Text", null, "input", FieldValidation(true)))
        arrayList.add(Form("Calendar", "calendar", null, "Calendar", null, "input", FieldValidation(true)))
        arrayList.add(Form("Month", "month", null, "month", null, "input", FieldValidation(true)))
        arrayList.add(Form("Year", "year", null, "year", null, "input", FieldValidation(true)))
        arrayList.add(Form("Mobile Number", "mobile_number", null, "Mobilenumber", null, "input", FieldValidation(true)))
        arrayList.add(Form("Number", "number", null, "Number", null, "input", FieldValidation(true)))
        arrayList.add(Form("Textarea", "textarea", null, "Textarea", null, "input", FieldValidation(true)))
        val arrayList2 = ArrayList<Options>()
        arrayList2.add(Options("", "0.00"))
        arrayList2.add(Options("1", "1.00"))
        arrayList2.add(Options("2", "2.00"))
        arrayList.add(Form("Dropdown", "dropdown", null, "dropdown", null, "input", FieldValidation(true), null, FormOption(arrayList2)))
        return Merchant(12, "Sample ISP / Cable", "AEPC - 75", null, "Sample ISP / Cable", "https://cdn.example/merchant-logo/", null, null, "0", "PESO", null, null, null, null, null, arrayList, true, null, null, "EPRIME", 1, "Apr 16, 2020 02:33:20 AM", "Jan 11, 2022 11:50:24 AM")
    }

    @JvmStatic
    fun buildWalletMerchant(): Merchant {
        val arrayList = ArrayList<Form>()
        // The key becomes "name"; Locale.ROOT keeps the lowercasing independent of the device
        // language.
        val lowerCase = "Name".lowercase(Locale.ROOT)
        arrayList.add(Form("Name", lowerCase, "Name", ViewType.TEXT.name, FormatType.ALPHA_NUM.name, DisplayType.HIDDEN.name, FieldValidation(false)))
        arrayList.add(buildMobileNumberForm())
        arrayList.add(buildAmountForm())
        arrayList.add(Form("Note", "message", "Enter message here (Optional)", ViewType.TEXTAREA.name, FormatType.ALPHA_NUM.name, DisplayType.INPUT.name, FieldValidation(false, 11, 60)))
        return Merchant(1, "SamplePay", "SamplePay", null, "SamplePay", null, R.drawable.img_logo_secondary, null, "0", ServiceFeeType.PESO.name, null, null, null, null, null, arrayList, null, "", null, null, 1, "", "")
    }

    @JvmStatic
    fun buildSendMoneyMerchant(id: Int, name: String, code: String, imageUrl: String): Merchant {
        // A bundled logo is used only when no image URL is given; otherwise the drawable is null
        // and the URL is passed on.
        val drawable = if (imageUrl.length == 0) R.drawable.img_logo_primary else null
        val transactionType = TransactionType.SEND_MONEY_NEW_ACCOUNT.name
        val arrayList = ArrayList<Form>()
        arrayList.add(buildMobileNumberForm())
        arrayList.add(buildAccountNameForm())
        return Merchant(id, name, code, null, null, imageUrl, drawable, transactionType, null, null, null, null, null, null, null, arrayList, null, null, null, null, null, "", "")
    }

    @JvmStatic
    fun buildMobileNumberForm(): Form {
        return Form("Mobile Number", "mobileNumber", "09xxxxxxxxx", ViewType.MOBILENUMBER.name, FormatType.NUMERIC.name, DisplayType.INPUT.name, FieldValidation(true, 11, 11))
    }

    @JvmStatic
    fun buildAccountNameForm(): Form {
        return Form("Name", "accountName", "Enter name", ViewType.TEXT.name, FormatType.ALPHA_NUM.name, null, FieldValidation(true))
    }

    @JvmStatic
    fun buildAmountForm(): Form {
        // This lowercase value is the fallback label if building the capitalised one throws.
        var lowerCase = "amount"

        // Capitalizes the label with the default locale
        try {
            val locale = Locale.getDefault()
            lowerCase = "a".uppercase(locale) + "mount"
        } catch (e: Exception) {}

        return Form(lowerCase, "amount", "0.00", ViewType.NUMBER.name, FormatType.NUMERIC.name, DisplayType.INPUT.name, FieldValidation(true, null, null))
    }

    @JvmStatic
    fun buildInstitutionIdForm(instId: Int): Form {
        // The id is carried as the field's string value, for example 42 becomes "42".
        // DisplayType.HIDDEN keeps the field off screen while it still travels with the form.
        return Form("Code", "institutionId", null, null, null, DisplayType.HIDDEN.name, FieldValidation(false), null, null, instId.toString())
    }

    @JvmStatic
    fun resolveKoin(componentCallbacks: ComponentCallbacks): Koin {
        // A Provider2 supplies its own Koin; any other callbacks object falls back to the shared
        // instance and so needs koinApp set.
        return if (componentCallbacks is Provider2) componentCallbacks.getDelegate() else getKoinApp()
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        // The view is focused first because the soft keyboard attaches to the focused view.
        view.requestFocus()
        val inputMethodService = context.getSystemService("input_method")
        (inputMethodService as InputMethodManager).showSoftInput(view, 2)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        view.requestFocus()
        val inputMethodService = context.getSystemService("input_method")
        (inputMethodService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getKoinApp(): Koin {
        // checkNotNull throws IllegalStateException with this message while koinApp is still null.
        return checkNotNull(koinApp) { "KoinApplication has not been started" }
    }

    @JvmStatic
    fun loadKoinModule(module: Module) {
        // Uses the same lock as unloadKoinModule, so loading and unloading modules are serialised.
        synchronized(this) { getKoinApp().loadModules(listOf(module), true) }
    }

    @JvmStatic
    fun unloadKoinModule(module: Module) {
        synchronized(this) {
            val koin = getKoinApp()
            // flatten expands the module together with the modules it includes, and each one is
            // then unloaded separately.
            val modules = flatten(listOf(module))

            for (flattened in modules) {
                koin.unloadModules(listOf(flattened))
            }
        }
    }

    @JvmStatic
    fun showDatePicker(context: Context, dateToDisplay: Date, callback: UnaryFunction<Date, Unit>) {
        val calendar = Calendar.getInstance()
        calendar.time = dateToDisplay
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is needed.
        val dialog = DatePickerDialog(context, R.style.MySpinnerDatePickerStyle, ReminderDateSetListener(callback, 1), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Caps selection at the current moment, so future dates cannot be picked.
        dialog.datePicker.maxDate = Date().time
        dialog.show()
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String, label: String) {
        val clipboard = context.getSystemService("clipboard") as ClipboardManager?
        val clip = ClipData.newPlainText(label, text)
        // If the clipboard service is unavailable, nothing is copied and no error is raised.
        clipboard?.setPrimaryClip(clip)
    }

    @JvmStatic
    fun addSummaryRow(container: LinearLayout, title: String, value: String, isVisible: Boolean = true) {
        // Inflates without attaching so the row can be filled in and have its visibility set
        // before it is added to the container.
        val view: View = LayoutInflater.from(container.getContext()).inflate(R.layout.view_transaction_summary, container, false)
        val root: ConstraintLayout = view as ConstraintLayout
        // A missing child id fails here with the resource name in the message, before any text is
        // set.
        val titleView = findViewByIdRecursive(view, R.id.tv_title) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_title))
        val valueView = findViewByIdRecursive(view, R.id.tv_value) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_value))
        titleView.setText(title)
        valueView.setText(value)
        // An empty value hides only the value text, while the title stays visible.
        DialogUtils.setVisibleOrGone(valueView, value.length > 0)
        // The values 0 and 8 are View.VISIBLE and View.GONE, so a hidden row takes no space in the
        // container.
        root.setVisibility(if (isVisible) 0 else 8)
        container.addView(root)
    }
}
