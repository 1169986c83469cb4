package net.dorromex.transaction_form.domain

import app.form.formatMobileNumber
import app.form.input.getMobileNumberValue
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mapping.RequestParams
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.ViewType
import splitinstall.CurrencyFormatter

/**
 * Holds the PIN or OTP the user entered, and builds the request parameters for a transaction.
 */
sealed class Authenticator(val value: String) {
    data class PIN(val pin: String): Authenticator(pin)
    data class OTP(val otp: String): Authenticator(otp)

    /**
     * The merchant must be a Merchant, or the cast throws ClassCastException.
     */
    fun initialize(transactionDetails: TransactionDetails): RequestParams = with(transactionDetails.merchant as Merchant) {

        val params = RequestParams()
        val service = this.service

        /**
         * Buy and RFID requests carry no service entry, cash-in remittance is sent as CASH_IN, and
         * any other service goes as its own name or an empty string when null.
         */
        when {
            service == TransactionType.BUY_GAMING_PIN.name
                    || service == TransactionType.BUY_LOAD.name
                    || service == TransactionType.BUY_OTHERS.name
                    || service == TransactionType.RFID.name -> Unit
            service == TransactionType.CASH_IN_REMITTANCE.name -> params.put("service", TransactionType.CASH_IN.name)
            else -> params.put("service", service ?: "")
        }

        // Setup Validation and OTP
        if (this@Authenticator is OTP) {
            params.put("otp", this@Authenticator.otp)
            params.put("validate", "OTP")
        }

        if (service == TransactionType.BUY_GAMING_PIN.name
            || service == TransactionType.BUY_OTHERS.name
            || service == TransactionType.BUY_LOAD.name) { // buy gaming / load / others
            // This throws NoSuchElementException when the form has no mobilenumber field.
            val mobileForm = transactionDetails.list.first { it.viewType == "mobilenumber" }
            params.put("mobile", formatMobileNumber(mobileForm.value ?: "") ?: "")
            params.put("promoId", this.id)
        } else if (service == TransactionType.RFID.name) { // RFID Reload
            params.put("promoId", this.id)
        } else if (service == TransactionType.SEND_MONEY_MOBILE.name) { // Send Money Mobile
            params.put("code", this.code)
            params.put("merchant", formatMobileNumber(transactionDetails.getMobileNumberValue()))

            // Setup Message, param message `Optional`
            val message = transactionDetails.list.find { it.field == "message" }?.value ?: ""
            // The message is optional, so an empty one is left out.
            if (message.isNotEmpty()) {
                params.put("message", message)
            }
        } else if (service == TransactionType.CASH_IN_REMITTANCE.name) { // CASH IN REMITTANCE
            // Dont put service, its already initialized in above code.
        } else if (service == TransactionType.PAY_PERSONAL_QR.name) { // QR Code
            // Dont put service, its already initialized in above code.
        } else { // billers and other services
            // Fees missing on the merchant default to "0".
            params.put("biller", this.code)
            params.put("fee", this.fee ?: "0")
            params.put("fee_type", this.feeType.feeType().name)
            params.put("other_charges", this.otherFee ?: "0")
            params.put("other_charges_type", this.otherFeeType.feeType().name)
            params.put("system_fee", this.systemFee ?: "0")
            params.put("bank_fee", this.bankFee ?: "0")
        }

        /**
         * Buy and send-money-mobile requests skip the form fields; their mobile number or merchant
         * was already set above. Fields that are blank after trimming are left out.
         */
        if (service != TransactionType.BUY_GAMING_PIN.name
            && service != TransactionType.BUY_LOAD.name
            && service != TransactionType.BUY_OTHERS.name
            && service != TransactionType.SEND_MONEY_MOBILE.name) {
            transactionDetails.list.forEach {
                val valueString = it.value.toString().trim()
                if (valueString.isNotEmpty()) {
                    // The amount check comes first, so an amount field is formatted as an amount
                    // whatever its view type.
                    when {
                        // amounts are sent with two decimals, or with leading zeros removed when not parsable
                        it.field.contains("amount", ignoreCase = true) -> CurrencyFormatter.instance.removeCommas(valueString).toDoubleOrNull()?.let { number ->
                            DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(number)
                        }.let { doubleString ->
                            params.put(it.field, doubleString ?: CurrencyFormatter.instance.stripLeadingZeros(valueString))
                        }
                        it.viewType() == ViewType.MOBILENUMBER -> params.put(it.field, formatMobileNumber(valueString))
                        it.viewType() == ViewType.OPTIONS -> {
                            val options = it.options
                            var isParamPut = false
                            if (options != null && !options.dropdownItems.isNullOrEmpty()) {
                                try {
                                    // A matching dropdown key (ignoring case) is sent as its
                                    // value; with no match the entered text goes as it is.
                                    val dropdownKey = options.dropdownItems?.find { option -> option.key.equals(valueString, ignoreCase = true) }?.value ?: valueString
                                    params.put(it.field, dropdownKey.trim())
                                    isParamPut = true
                                } catch (e: Exception) {
                                }
                            }
                            // This covers fields without dropdown items and a failed lookup.
                            if (!isParamPut) params.put(it.field, valueString)
                        }
                        else -> params.put(it.field, valueString)
                    }
                }
            }
        }
        return params
    }
}
