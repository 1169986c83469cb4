/*
 * Static helpers for a transaction form screen. They show or hide form fields, fill, read, enable
 * and watch the input views that each TransactionForm finds by the field name used as a view tag,
 * and turn a cash-in channel into a Merchant. buildTransactionDetails turns a payment response
 * into a list of label/value Form rows chosen by the merchant's service type, and addReceiptRow
 * inflates one such row into a layout. saveReceiptImage writes a receipt bitmap to shared pictures
 * storage. A small Koin scope lookup and a failure listener that logs errors round out the class,
 * whose only instance is held in the companion.
 */
package coroutine.support

import android.content.ComponentCallbacks
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.form.input.FieldFocusListener
import app.form.input.InputFocusListener
import app.form.input.InputTextWatcher
import app.form.input.ViewFocusListener
import app.form.input.getAmountValue
import app.keys.StringKey
import app.ui.ResultCallback
import app.dialog.setEnabledWithAlpha
import android.util.Log
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import mapping.RequestParams
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.Form
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.InstructionStep
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import splitinstall.CurrencyFormats as CurrencyFormatter
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import org.koin.android.scope.AndroidScopeComponent as ScopeProvider
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent as ScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope as KoinScope
import org.koin.ext.getFullName as describe
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The constructor is private, so the companion's instance field is the only object, and it is what
 * callers pass where a Google Play tasks failure listener is expected.
 */
class TransactionFormUtils private constructor() : FailureListener {

    companion object {
        /**
         * Built once with a fixed label and shared, so every caller compares against the same
         * object.
         */
        @JvmField
        val conditionFalse: Any = ConditionFalseToken("CONDITION_FALSE")

        /**
         * The single instance, exposed as a plain static field to Java callers through JvmField.
         */
        @JvmField
        val instance = TransactionFormUtils()

        /**
         * Only forms whose field name appears in fieldsToShow are touched, and the rest keep their
         * current state; the model's isHidden flag and the view's visibility are always set
         * together, so they stay in step.
         */
        @JvmStatic
        fun applyFieldVisibility(transactionForms: ArrayList<TransactionForm>, fieldsToShow: List<String>, show: Boolean) {
            for (t in transactionForms) {
                if (fieldsToShow.contains(t.form.field)) {
                    t.form.isHidden = !show
                    // GONE rather than INVISIBLE, so a hidden field also gives up its space in the
                    // layout.
                    t.views.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * Builds a Merchant whose service is always CASH_IN from a channel; each cash-in form
         * entry is copied into a core Form, with a null label or group turned into an empty
         * string, and a channel with no cash-in form gives a null form list rather than an empty
         * one.
         */
        @JvmStatic
        fun toMerchant(channel: CashInChannel): Merchant {
            return Merchant(
                id = channel.id,
                name = channel.name,
                code = channel.code,
                logo = channel.logo,
                service = TransactionType.CASH_IN.name,
                form = channel.cashInForm?.map { form ->
                    Form(
                        label = form.label ?: "",
                        field = form.field,
                        placeholder = form.placeholder,
                        viewType = form.viewType,
                        displayType = form.displayType,
                        validation = form.validation,
                        isHidden = form.isHidden,
                        options = form.options,
                        group = form.group ?: ""
                    )
                }?.toMutableList(),
                instructionSteps = ArrayList()
            )
        }

        /**
         * Only the form whose field is "amount", compared ignoring case, and whose tagged view is
         * a TextInputEditText is changed; every other form is passed over.
         */
        @JvmStatic
        fun fillAmountField(
            transactionForms: ArrayList<TransactionForm>,
            amount: Double?
        ) {
            for (tform in transactionForms) {
                val tv = tform.views.findViewWithTag<View>(tform.form.field)
                if (tv is TextInputEditText) {
                    when(tform.form.field.lowercase(Locale.ROOT)){
                        "amount" -> {
                            // With a null amount the text and the minimum stay as they were, but
                            // the error below is still cleared.
                            amount?.let {
                                val amountString = it.toString()
                                // Two decimal places when the text parses as a number, otherwise the formatter's own text
                                val formatted = with(CurrencyFormatter) {
                                    // For example 1500.0 becomes the string "1500.0", and if
                                    // parseAmount accepts it the field shows "1500.00"; a
                                    // US-symbol format keeps the decimal point a dot whatever the
                                    // device locale.
                                    amountString.parseAmount()?.let { number ->
                                        DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US))
                                            .format(number.toDouble())
                                    } ?: amountString.formatAmountText()
                                }
                                (tv as TextInputEditText).setText(formatted.trim())
                                // The filled amount also becomes the field's minimum number, so
                                // later validation rejects any value below it.
                                tform.form.validation.minNumber = it
                            }
                            (tv as TextInputEditText).error = null
                        }
                    }
                }
            }
        }

        /**
         * Reads every form whose tagged view is a TextInputEditText into request params keyed by
         * field name; values are trimmed and blank ones are left out, so an empty field sends no
         * key at all.
         */
        @JvmStatic
        fun collectFieldValues(transactionForms: ArrayList<TransactionForm>): RequestParams {
            val params = RequestParams()
            for (t in transactionForms) {
                val tv = t.views.findViewWithTag<View>(t.form.field)
                if (tv is TextInputEditText) {
                    val v = tv.text.toString().trim()
                    if (v.isNotBlank())
                        params.put(t.form.field, v)
                }
            }
            return params
        }

        /**
         * Builds the receipt rows for a finished transaction. details.merchant must be a Merchant,
         * or the cast throws. The merchant's instruction steps and logo are updated in place from
         * the response, and then one of three branches, chosen by service name, adds rows to the
         * list.
         */
        @JvmStatic
        fun buildTransactionDetails(
            context: Context,
            details: TransactionDetails,
            response: PayTransactionResponse,
            hasBiller: Boolean,
        ): TransactionDetails {
            val array = ArrayList<Form>()
            val merchant = details.merchant as Merchant
            val instructions = ArrayList<InstructionStep>()

            // Each instruction string fills both fields of its InstructionStep.
            response.channel?.instructions?.forEach { instruction ->
                instructions.add(InstructionStep(instruction, instruction))
            }
            merchant.instructionSteps = instructions
            // The logo is overwritten only when the response has a channel, and a channel with a
            // null logo sets it to an empty string.
            response.channel?.let {
                merchant.logo = it.logo ?: ""
            }

            when {
                // Send, pay, buy and RFID services use the response's own receipt fields when
                // there are any; with none, this branch adds nothing and control drops to the
                // final return with an empty list.
                merchant.service == TransactionType.SEND_MONEY_MOBILE.name ||
                        merchant.service == TransactionType.SEND_MONEY_BANK.name ||
                        merchant.service == TransactionType.SEND_MONEY_EWALLET.name ||
                        merchant.service == TransactionType.PAY_BILLS.name ||
                        merchant.service == TransactionType.PAY_BILLS_FROM_FAVOURITE.name ||
                        merchant.service == TransactionType.PAY_PERSONAL_QR.name ||
                        merchant.service == TransactionType.PAY_QR.name ||
                        merchant.service == TransactionType.BUY_LOAD.name ||
                        merchant.service == TransactionType.BUY_OTHERS.name ||
                        merchant.service == TransactionType.BUY_GAMING_PIN.name ||
                        merchant.service == TransactionType.RFID.name
                -> {
                    val receiptDetails = response.receiptDetails
                    // Only this inner path returns early, so for these services the personal-QR
                    // metadata remapping at the end never runs when receipt fields are present.
                    if (receiptDetails != null && receiptDetails.fields.isNotEmpty()) {
                        // Starts as a currency-prefixed zero, which stays only if the formatted
                        // total is null.
                        var fees = "\u20b1 0.00"
                        val total = response.total
                        val formattedTotal =
                            if (total != null) with(CurrencyFormatter) { total.formatAmount(true) } else null
                        if (formattedTotal != null) {
                            fees = formattedTotal
                        } else {
                            var amountString =
                                "0.00".replace("[^0-9-.,]".toRegex(), "")
                                    .trim()
                            amountString = amountString.trim()
                            fees = "\u20b1 $amountString"
                        }

                        // The header message row comes first; its field is empty, so it is a
                        // display-only row.
                        array.add(
                            Form(
                                label = context.getString(R.string.label_message),
                                field = "",
                                value = context.getString(R.string.message_header_receipt_message, fees)
                            )
                        )

                        // Each receipt field uses its label as both label and field name and keeps
                        // its copyable flag.
                        receiptDetails.fields.forEach {
                            array.add(
                                Form(
                                    label = it.label,
                                    field = it.label,
                                    value = it.value,
                                    isCopyable = it.isCopyable
                                )
                            )
                        }

                        // Returned with isFromHomePage set, which the other return paths do not
                        // set.
                        return TransactionDetails(
                            list = array,
                            merchant = merchant,
                            isFromHomePage = true
                        )
                    }
                }

                // Cash-in services: a header with the received amount, then transaction and
                // reference numbers, merchant, cash-in amount, account number, fee, completion
                // time and balance, each row added only when its value exists.
                merchant.service == TransactionType.CASH_IN.name ||
                        merchant.service == TransactionType.CASH_IN_REMITTANCE.name
                        ||
                        merchant.service == TransactionType.CASH_IN_BANK.name
                -> {
                    array.add(
                        Form(
                            label = context.getString(R.string.label_message),
                            field = "",
                            value = context.getString(
                                R.string.message_header_receipt_message_receive,
                                with(CurrencyFormatter) { response.amount.formatAmount(true) }
                            )
                        )
                    )
                    val transactionNumber = response.transactionNumber
                    if (transactionNumber != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_transaction_number),
                                field = "",
                                value = transactionNumber
                            )
                        )
                    }
                    val referenceNumber = response.referenceNumber
                    if (referenceNumber != null) {
                        // Remittance cash-ins label the reference number as the merchant's
                        // reference; the other cash-in types use the plain label.
                        if (merchant.service == TransactionType.CASH_IN_REMITTANCE.name) {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_merchant_reference_number),
                                    field = "",
                                    value = referenceNumber
                                )
                            )
                        } else {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_reference_number),
                                    field = "",
                                    value = referenceNumber
                                )
                            )
                        }
                    }
                    // Falls back to the merchant's own name when the response names no merchant.
                    array.add(
                        Form(
                            label = context.getString(R.string.label_merchant),
                            field = "",
                            value = response.merchant ?: merchant.name
                        )
                    )
                    val amount = response.amount
                    // Uses the response amount when present, otherwise the amount value taken from
                    // the original details.
                    val amountText =
                        (if (amount != null) with(CurrencyFormatter) { amount.formatAmount(true) } else null)
                            ?: details.getAmountValue()
                    array.add(
                        Form(
                            label = context.getString(R.string.label_cash_in_amount),
                            field = "",
                            value = amountText
                        )
                    )
                    val accountNumber = response.accountNumber
                    if (!accountNumber.isNullOrEmpty()) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_account_number),
                                field = "",
                                value = accountNumber
                            )
                        )
                    }
                    val fee = response.fee
                    if (fee != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_transaction_fee),
                                field = "",
                                value = with(CurrencyFormatter) { fee.normalizeAmount().formatAmount() }
                            )
                        )
                    }
                    val completedOn = response.completedOn
                    // Fractional seconds are cut to three digits before parsing, for example
                    // ".123456" becomes ".123", because SimpleDateFormat reads the fraction as a
                    // millisecond count. The UTC instant is then shown in GMT+8 as day, short
                    // month, year and 12-hour time.
                    if (completedOn != null) {
                        val completedOnLabel = context.getString(R.string.label_completed_on)
                        var date: Date?
                        try {
                            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                            parser.timeZone = TimeZone.getTimeZone("UTC")
                            date = parser.parse(completedOn.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            date = null
                        }
                        val completedOnText = if (date != null) {
                            val formatter = SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault())
                            formatter.timeZone = TimeZone.getTimeZone("GMT+8")
                            formatter.format(date)
                        } else {
                            // In this branch an unparsable time gives a row with a null value, not
                            // the raw string.
                            null
                        }
                        array.add(Form(label = completedOnLabel, field = "", value = completedOnText))
                    }
                    val balance = response.balance
                    if (balance != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_updated_dorromex_balance),
                                field = "",
                                value = with(CurrencyFormatter) { balance.formatAmount() }
                            )
                        )
                    }
                }

                else -> {
                    // Every other service: transaction and reference numbers first, then recipient
                    // or merchant rows, account data, amount, summed fee, total, completion time
                    // and balance.
                    val transactionNumber = response.transactionNumber
                    if (transactionNumber != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_transaction_number),
                                field = "",
                                value = transactionNumber
                            )
                        )
                    }
                    val referenceNumber = response.referenceNumber
                    if (referenceNumber != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_reference_number),
                                field = "",
                                value = referenceNumber
                            )
                        )
                    }
                    // Send-to-mobile copies the rows labelled exactly "Name" and "Mobile Number"
                    // from the original details, so a different label or case drops them.
                    if (merchant.service == TransactionType.SEND_MONEY_MOBILE.name) {
                        details.list.firstOrNull { it.label == "Name" }?.let { array.add(it) }
                        details.list.firstOrNull { it.label == "Mobile Number" }?.let { array.add(it) }
                    } else {
                        val responseMerchant = response.merchant
                        val partnerType = response.receivingPartner?.type ?: ""
                        // A response merchant of exactly "Mobile Number" shows recipient name and
                        // number rows, with "N/A" for a missing value.
                        if (responseMerchant == "Mobile Number") {
                            array.add(
                                Form(
                                    label = "Recipient's Name",
                                    field = "",
                                    value = response.receiverName ?: "N/A"
                                )
                            )
                            array.add(
                                Form(
                                    label = "Recipient's Mobile Number",
                                    field = "",
                                    value = response.receiverNumber ?: "N/A"
                                )
                            )
                        } else if (partnerType == "REMITTANCE") {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_merchant),
                                    field = "",
                                    value = response.merchant ?: merchant.name
                                )
                            )
                            array.add(
                                Form(
                                    label = "Recipient's Name",
                                    field = "",
                                    value = response.receiverName ?: "N/A"
                                )
                            )
                            array.add(
                                Form(
                                    label = "Mobile Number",
                                    field = "",
                                    value = response.receiverNumber ?: "N/A"
                                )
                            )
                        } else {
                            val merchantName = response.merchant ?: merchant.name
                            // Skipped when both the response merchant and the merchant's name are
                            // empty.
                            if (merchantName.isNotEmpty()) {
                                array.add(
                                    Form(
                                        label = context.getString(R.string.label_merchant),
                                        field = "",
                                        value = merchantName
                                    )
                                )
                            }
                        }
                    }
                    val accountName = response.accountName
                    if (accountName != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_account_name),
                                field = "",
                                value = accountName
                            )
                        )
                    }
                    val accountNumber = response.accountNumber
                    if (accountNumber != null) {
                        // Bill payments label the account number with the ATM reference label;
                        // other services use the account number label.
                        if (merchant.service == TransactionType.PAY_BILLS.name) {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_atm_ref_no),
                                    field = "",
                                    value = accountNumber
                                )
                            )
                        } else {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_account_number),
                                    field = "",
                                    value = accountNumber
                                )
                            )
                        }
                    }
                    val sender = response.sender
                    if (sender != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_sender_name),
                                field = "",
                                value = sender
                            )
                        )
                    }
                    val billNumber = response.billNumber
                    if (billNumber != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_bill_no),
                                field = "",
                                value = billNumber
                            )
                        )
                    }
                    val code = response.code
                    if (code != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_promo_code),
                                field = "",
                                value = code
                            )
                        )
                    }
                    val mobile = response.mobile
                    if (mobile != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_mobile_number),
                                field = "",
                                value = mobile
                            )
                        )
                    }
                    val accountOrPlate = response.accountOrPlate
                    if (accountOrPlate != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_account_or_plate_number),
                                field = "",
                                value = accountOrPlate
                            )
                        )
                    }
                    // The amount row appears only when the response itself has an amount, even
                    // though a fallback value is computed here.
                    val amountValue = response.amount ?: details.getAmountValue()
                    val amountText = with(CurrencyFormatter) { amountValue.formatAmount(true) }
                        ?: ("\u20b1 " + "0.00".replace("[^0-9-.,]".toRegex(), "").trim())
                    if (response.amount != null) {
                        if (merchant.service == TransactionType.CASH_IN.name) {
                            array.add(
                                Form(
                                    label = context.getString(R.string.label_cash_in_amount),
                                    field = "",
                                    value = amountText
                                )
                            )
                        } else {
                            // With a biller the row reads "Amount to Claim", matching the claim
                            // message added at the end.
                            val amountLabel =
                                if (hasBiller) "Amount to Claim" else context.getString(R.string.label_amount)
                            array.add(Form(label = amountLabel, field = "", value = amountText))
                        }
                    }
                    // Fee shown is the sum of the regular and the other fee
                    val fee = with(CurrencyFormatter) { response.fee.normalizeAmount() }?.toDoubleOrNull() ?: 0.0
                    val otherFee =
                        with(CurrencyFormatter) { response.otherFee.normalizeAmount() }?.toDoubleOrNull() ?: 0.0
                    array.add(
                        Form(
                            label = "Fee",
                            field = "",
                            value = with(CurrencyFormatter) { (fee + otherFee).toString().formatAmount() }
                        )
                    )
                    // A total adds both the total row and a header message that repeats the
                    // formatted total.
                    val total = response.total
                    if (total != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_total_amount),
                                field = "",
                                value = with(CurrencyFormatter) { total.formatAmount(true) }.toString()
                            )
                        )
                        array.add(
                            Form(
                                label = context.getString(R.string.label_message),
                                field = "",
                                value = context.getString(
                                    R.string.message_header_receipt_message,
                                    with(CurrencyFormatter) { total.formatAmount(true) }
                                )
                            )
                        )
                    }
                    val completedOn = response.completedOn
                    if (completedOn != null) {
                        // A biller transaction relabels the time row.
                        val completedOnLabel =
                            if (hasBiller) "Date & Time" else context.getString(R.string.label_completed_on)
                        // The outer catch means any error while parsing or formatting still yields
                        // a row holding the raw string.
                        try {
                            var date: Date?
                            try {
                                val parser =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                                parser.timeZone = TimeZone.getTimeZone("UTC")
                                date = parser.parse(completedOn.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                date = null
                            }
                            var formattedDate: String? = null
                            if (date != null) {
                                val formatter = SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault())
                                formatter.timeZone = TimeZone.getTimeZone("GMT+8")
                                formattedDate = formatter.format(date)
                            }
                            // Unlike the cash-in branch, an unparsable time falls back to the raw
                            // response string here.
                            array.add(
                                Form(
                                    label = completedOnLabel,
                                    field = "",
                                    value = formattedDate ?: completedOn
                                )
                            )
                        } catch (e: Exception) {
                            array.add(Form(label = completedOnLabel, field = "", value = completedOn))
                        }
                    }
                    val balance = response.balance
                    if (balance != null) {
                        array.add(
                            Form(
                                label = context.getString(R.string.label_updated_dorromex_balance),
                                field = "",
                                value = with(CurrencyFormatter) { balance.formatAmount() }
                            )
                        )
                    }
                    // The claim instruction is added last, so it closes the list.
                    if (hasBiller) {
                        array.add(
                            Form(
                                label = "message",
                                field = "",
                                value = "Please claim the following Cash Out transaction over-the-counter within 24 hours:"
                            )
                        )
                    }
                }
            }

            // Personal QR payments carry metadata forward: "name" is renamed to accountName,
            // "merchant" to mobileNumber, and every other key is copied unchanged. This runs only
            // when the send/pay branch did not return early.
            if (merchant.service == TransactionType.PAY_PERSONAL_QR.name) {
                val detail = TransactionDetails(
                    list = array,
                    merchant = details.merchant
                )
                val metaData = details.meta.orEmpty()
                val formattedMetaData = mutableMapOf<String, String>()
                metaData.forEach { (key, value) ->
                    when (key) {
                        "name" -> formattedMetaData["accountName"] = value
                        "merchant" -> formattedMetaData["mobileNumber"] = value
                        else -> formattedMetaData[key] = value
                    }
                }
                // Set after the copy, so it replaces any receivingPartnerId that came in the
                // metadata.
                formattedMetaData["receivingPartnerId"] = "1"
                detail.meta = formattedMetaData
                detail.isFromSaveAccounts = details.isFromSaveAccounts
                return detail
            } else {
                // Other services get a plain result without metadata and with the default flags.
                return TransactionDetails(
                    list = array,
                    merchant = details.merchant
                )
            }
        }

        /**
         * Applies the enabled state and matching alpha to every form's tagged view.
         */
        @JvmStatic
        fun setFormViewsEnabled(transactionForms: ArrayList<TransactionForm>, enabled: Boolean) {
            transactionForms.forEach {
                val view = it.views.findViewWithTag<View>(it.form.field)
                view.setEnabledWithAlpha(enabled)
            }
        }

        /**
         * Resolves the Koin scope for a component. The checks run in order, so an Android scope
         * component uses its own scope before the generic cases. Plain Koin components and all
         * other callbacks get the root scope, and the last case throws IllegalStateException when
         * no Koin application has been started.
         */
        @JvmStatic
        @OptIn(KoinInternalApi::class)
        fun ComponentCallbacks.getKoinScope(): KoinScope {
            return when (this) {
                is ScopeProvider -> scope
                is ScopeComponent -> scope
                is KoinComponent -> getKoin().scopeRegistry.rootScope
                else -> {
                    val koinApp = GlobalContext.getKoinApplicationOrNull()
                        ?: throw IllegalStateException("KoinApplication has not been started")
                    koinApp.koin.scopeRegistry.rootScope
                }
            }
        }

        /**
         * Class full name, "@", then the hash code in decimal, for example a hash of 255 gives
         * "...@255".
         */
        @JvmStatic
        val Any.desc: String
            get() = (this::class.describe() + "@" + hashCode())

        /**
         * Wraps the name in a StringKey.
         */
        @JvmStatic
        fun createQualifier(name: String): StringKey = StringKey(name)

        /**
         * Adds a new watcher to each EditText tagged "amount", compared ignoring case, on every
         * call, so calling twice makes the callback fire twice per change.
         */
        @JvmStatic
        fun addAmountWatcher(
            transactionForms: ArrayList<TransactionForm>,
            afterAmountTextChanged: (Double?) -> Unit
        ) {
            transactionForms.forEach { tForm ->
                val view = tForm.views.findViewWithTag<View>(tForm.form.field)
                if (tForm.form.field.equals(
                        "amount",
                        true
                    ) && view is EditText
                ) {
                    view.addTextChangedListener(
                        InputTextWatcher(
                            afterAmountTextChanged
                        )
                    )
                }
            }
        }

        /**
         * Attaches focus listeners only when the first form's merchant answers inquireBiller; the
         * list must not be empty, since first() throws on an empty list.
         */
        @JvmStatic
        fun setOnFocusListeners(
            transactionForms: ArrayList<TransactionForm>,
            afterAccountFocusChanged: ResultCallback<*>,
            afterBillsFocusChanged: ResultCallback<*>,
            afterAmountFocusChanged: ResultCallback<*>
        ) {
            val details = transactionForms

            if (details.first().merchant.inquireBiller()) {
                details.forEach { tc ->
                    val view = tc.views.findViewWithTag<View>(tc.form.field)
                    // Only TextInputEditText views are handled: account number, bill number and
                    // amount fields, matched ignoring case, each get their own listener type, and
                    // other fields are left alone.
                    if (view is TextInputEditText) {
                        view.apply {

                            if (tc.form.field.equals(
                                    "accountNumber",
                                    true
                                )
                            ) {
                                setOnFocusChangeListener(InputFocusListener(afterAccountFocusChanged, view))
                            } else if (tc.form.field.equals("billNumber", true)) {
                                setOnFocusChangeListener(FieldFocusListener(afterBillsFocusChanged, view))
                            } else if (tc.form.field.equals("amount", true)) {
                                // The amount field's listener is given no callback.
                                setOnFocusChangeListener(ViewFocusListener(null, view))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Saves the bitmap as a PNG into shared pictures storage and reports the result through
         * onSaved or onSkipped. If the media store insert fails on Android R and later, neither
         * callback runs.
         */
        @JvmStatic
        fun saveReceiptImage(
            context: Context,
            bitmap: Bitmap,
            fileName: String?,
            onSaved: () -> Unit,
            onSkipped: () -> Unit
        ) {
            // This first compression is held in memory only to name the file. A name-based UUID of
            // the PNG bytes gives the same name for the same image, and dropping the dashes leaves
            // 32 hex digits.
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val safeFileName = if (fileName.isNullOrEmpty()) {
                "DorroMex_${
                    UUID.nameUUIDFromBytes(outputStream.toByteArray()).toString()
                        .replace("-", "")
                }.png"
            } else {
                "$fileName.png"
            }

            val contentValues = ContentValues().apply {
                // The media store expects DATE_ADDED in seconds, hence the division of the
                // millisecond clock.
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.DISPLAY_NAME, safeFileName)
            }

            // From Android R on, the file goes through the media store under a subfolder of
            // Pictures, with no existence check, so onSkipped is never called on this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/DorroMex"
                )
                // Marks the entry pending so other apps do not see it while the bytes are written;
                // it is cleared and the entry updated only after compression.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                val imageUri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                if (imageUri != null) {
                    context.contentResolver.openOutputStream(imageUri).use { fOut ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        context.contentResolver.update(imageUri, contentValues, null, null)
                        onSaved.invoke()
                    }
                }
            } else {
                // Before R, the file is written directly under a folder in external storage and
                // then registered with the media store through its DATA path.
                val imageSavePath =
                    File(Environment.getExternalStorageDirectory().toString() + "/DorroMex/")
                if (!imageSavePath.exists()) {
                    imageSavePath.mkdirs()
                }
                val imageFile = File(imageSavePath, safeFileName)
                // An existing file with the same name, for example the same image saved again
                // under the hashed name, is not overwritten and calls onSkipped instead.
                if (!imageFile.exists()) {
                    val fOut = FileOutputStream(imageFile)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.close()

                    contentValues.put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )

                    onSaved.invoke()
                } else {
                    onSkipped.invoke()
                }
            }
        }

        /**
         * Inflates one title/value receipt row and appends it to the layout. The view is inflated
         * without attaching so the layout parent's parameters apply, and addView attaches it.
         */
        @JvmStatic
        fun addReceiptRow(
            layout: LinearLayout,
            title: String,
            value: String,
            onCopyListener: View.OnClickListener? = null
        ) {
            val inflater = LayoutInflater.from(layout.context)
            val view = inflater.inflate(R.layout.view_transaction_receipt, layout, false)
            val root = view as ConstraintLayout

            // Both text views are required; a layout without either id throws with the missing
            // resource name.
            val tvTitle = view.findViewById<MaterialTextView>(R.id.tv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title)
                )
            val tvValue = view.findViewById<MaterialTextView>(R.id.tv_value)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_value)
                )

            tvTitle.text = title
            tvValue.text = value

            // With a listener, tapping the value calls it; without one, any compound drawables on
            // the value text are removed and it gets no click listener.
            if (onCopyListener != null) {
                tvValue.setOnClickListener(onCopyListener)
            } else {
                tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            layout.addView(root)
        }

    }


    /**
     * Logs the exception's string form under a fixed tag; it neither rethrows nor retries.
     */
    override fun onFailure(e: Exception) {
        Log.e(
            "AssetPackManager",
            String.format(
                "Could not sync active asset packs. %s",
                e
            )
        )
    }
}
