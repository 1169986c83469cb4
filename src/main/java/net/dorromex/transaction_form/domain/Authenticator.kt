/*
 * Turns a PIN or OTP credential plus the entered transaction details into the request parameters
 * for that transaction. initialize reads the merchant's service to choose the service entry, adds
 * the credential, then adds fields that depend on the service. For RFID, cash-in remittance,
 * personal QR and billers it then copies every non-empty form entry, reshaping amounts, mobile
 * numbers and dropdown choices. No state is kept between calls: each call builds and returns a new
 * RequestParams.
 */
package net.dorromex.transaction_form.domain

import amount.AmountFormatter
import java.text.DecimalFormat
import app.form.formatMobileNumber
import forminput.getMobileNumberValue
import java.text.DecimalFormatSymbols
import java.util.Locale
import mapping.RequestParams
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.ViewType
import numbers.NumberParser

sealed class Authenticator(val value: String) {
    data class PIN(val pin: String): Authenticator(pin)
    data class OTP(val otp: String): Authenticator(otp) {
        /** The OTP as entered, by the name the verify screen passes it (value). */
        constructor(value: String, entered: Boolean = true) : this(value)
    }

    /**
     * The with block casts the merchant to Merchant, so a merchant of any other type throws
     * ClassCastException before any parameter is built.
     */
    fun initialize(transactionDetails: TransactionDetails): RequestParams = with(transactionDetails.merchant as Merchant) {

        val params = RequestParams()
        val service = this.service

        // Buy gaming PIN, load, others and RFID get no service entry. Cash-in remittance is sent
        // as CASH_IN, and a null service is sent as an empty string.
        when {
            service == TransactionType.BUY_GAMING_PIN.name
                    || service == TransactionType.BUY_LOAD.name
                    || service == TransactionType.BUY_OTHERS.name
                    || service == TransactionType.RFID.name -> Unit
            service == TransactionType.CASH_IN_REMITTANCE.name -> params.f("service", TransactionType.CASH_IN.name)
            else -> params.f("service", service ?: "")
        }

        // Setup Validation and OTP
        if (this@Authenticator is OTP) {
            params.f("otp", this@Authenticator.otp)
            params.f("validate", "OTP")
        }
        if (this@Authenticator is PIN) params.f("pin", this@Authenticator.pin)

        if (service == TransactionType.BUY_GAMING_PIN.name
            || service == TransactionType.BUY_OTHERS.name
            || service == TransactionType.BUY_LOAD.name) { // buy gaming / load / others
            // first throws NoSuchElementException when no entry has view type "mobilenumber". A
            // null value is formatted as an empty string, and a null formatting result is sent as
            // an empty string.
            val mobileForm = transactionDetails.list.first { it.viewType == "mobilenumber" }
            params.f("mobile", formatMobileNumber(mobileForm.value ?: "") ?: "")
            params.e("promoId", this.id)
        } else if (service == TransactionType.RFID.name) { // RFID Reload
            params.e("promoId", this.id)
        } else if (service == TransactionType.SEND_MONEY_MOBILE.name) { // Send Money Mobile
            params.f("code", this.code)
            params.f("merchant", formatMobileNumber(getMobileNumberValue(transactionDetails)))

            // Setup Message, param message `Optional`
            val message = transactionDetails.list.find { it.field == "message" }?.value ?: ""
            // The message entry is left out when its field is missing or its value is empty.
            if (message.isNotEmpty()) {
                params.f("message", message)
            }
        } else if (service == TransactionType.CASH_IN_REMITTANCE.name) { // CASH IN REMITTANCE
            // Dont put service, its already initialized in above code.
        } else if (service == TransactionType.PAY_PERSONAL_QR.name) { // QR Code
            // Dont put service, its already initialized in above code.
        } else { // billers and other services
            // Billers and any unlisted service send fee fields, with a missing fee, other charge,
            // system fee or bank fee sent as "0".
            params.f("biller", this.code)
            params.f("fee", this.fee ?: "0")
            params.f("fee_type", feeType(this.feeType).name)
            params.f("other_charges", this.otherFee ?: "0")
            params.f("other_charges_type", feeType(this.otherFeeType).name)
            params.f("system_fee", this.systemFee ?: "0")
            params.f("bank_fee", this.bankFee ?: "0")
        }

        // Only RFID, cash-in remittance, personal QR and the biller branch reach this loop.
        if (service != TransactionType.BUY_GAMING_PIN.name
            && service != TransactionType.BUY_LOAD.name
            && service != TransactionType.BUY_OTHERS.name
            && service != TransactionType.SEND_MONEY_MOBILE.name) {
            transactionDetails.list.forEach {
                // Values are trimmed, and entries that are null or blank after trimming add
                // nothing.
                val valueString = it.value?.toString()?.trim() ?: ""
                if (valueString.isNotEmpty()) {
                    // The amount check comes first, so any field whose name contains "amount" is
                    // handled as an amount, whatever its view type. If parsing yields 1234.5, the
                    // "###0.00" pattern with US symbols gives "1234.50": two decimals, no
                    // grouping, and a dot on every device locale. If parsing returns null, the raw
                    // text is sent with its leading zeros removed.
                    when {
                        // amounts are sent with two decimals, or with leading zeros removed when not parsable
                        it.field.contains("amount", ignoreCase = true) -> NumberParser.parse(AmountFormatter, valueString)?.let { number ->
                            DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(number.toDouble())
                        }.let { doubleString ->
                            params.f(it.field, doubleString ?: AmountFormatter.removeLeadingZeros(valueString))
                        }
                        it.viewType() == ViewType.MOBILENUMBER -> params.f(it.field, formatMobileNumber(valueString))
                        it.viewType() == ViewType.OPTIONS -> {
                            val options = it.options
                            var isParamPut = false
                            if (options != null && !options.dropdownItems.isNullOrEmpty()) {
                                try {
                                    // When an item's key matches the entry ignoring case, that
                                    // item's value is sent. Otherwise the entered text is sent.
                                    val dropdownKey = options.dropdownItems?.find { option -> option.key.equals(valueString, ignoreCase = true) }?.value ?: valueString
                                    params.f(it.field, dropdownKey.trim())
                                    isParamPut = true
                                } catch (e: Exception) {
                                }
                            }
                            // Sends the entered text when there are no dropdown items, or when the
                            // lookup threw.
                            if (!isParamPut) params.f(it.field, valueString)
                        }
                        else -> params.f(it.field, valueString)
                    }
                }
            }
        }
        return params
    }
}
