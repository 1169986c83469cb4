/*
 * Models a biller or merchant that is read from JSON by its SerializedName keys and passed between
 * screens as a Parcelable, together with top-level helpers for its fee strings. feeType() turns a
 * stored type word into a ServiceFeeType, feeFormat() turns a fee into display text, and
 * totalFee() turns a fee into money for a given amount. Merchant's own methods send its
 * fee/feeType and otherFee/otherFeeType pairs through these helpers and add bankFee and systemFee,
 * which are parsed as plain numbers each time a total is requested.
 */
package net.dorromex.transaction_form.domain

import app.form.AmountFormat as CurrencyFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.ArrayList
import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.InstructionStep
import net.dorromex.core.domain.Partner

/**
 * Builds display text for a fee value: a percent fee becomes a number with up to two decimals and
 * a trailing %, a peso fee goes through formatPesoAmount, and OTHER or NONE go through
 * formatFeeAmount; a null receiver is shown as a formatted zero.
 */
fun String?.feeFormat(type: ServiceFeeType): String {
    return this?.let { value ->
        when (type) {
            ServiceFeeType.PERCENT -> {
                // The "fee may apply" notice is shown as is; any other value is reduced to a plain number
                val newValue = if (value.contains("Cash out fee may apply", ignoreCase = true)) {
                    value
                } else {
                    // DecimalFormat "###.##" drops trailing zeros, so a parsed 2.5 prints as 2.5
                    // and 3.0 as 3; a value that still fails to parse after cleaning becomes "0",
                    // which gives "0%".
                    CurrencyFormatter.twoDecimalPlace(CurrencyFormatter.keepNumericSigns(value))
                        .toDoubleOrNull()?.let { DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(it) } ?: "0"
                }
                "$newValue%"
            }
            ServiceFeeType.PESO -> {
                // When formatPesoAmount yields null, a zero amount with the currency sign in front
                // is shown instead.
                CurrencyFormatter.formatPesoAmount(value, true)
                    ?: "\u20b1 ${CurrencyFormatter.formatAmount("0.00") ?: "0.00"}"
            }
            else -> CurrencyFormatter.formatFeeAmount(value, true)
        }
    } ?: CurrencyFormatter.formatFeeAmount("0.00", true)
}

/**
 * Parses a stored fee type case-insensitively, so "PESO", "Peso" and "peso" all give PESO; null
 * falls back to PESO, while any unrecognised word gives NONE.
 */
fun String?.feeType(): ServiceFeeType {
    return this?.lowercase(Locale.ROOT)?.let { type ->
        when (type) {
            "peso" -> {
                ServiceFeeType.PESO
            }
            "others", "other" -> {
                ServiceFeeType.OTHER
            }
            "percent" -> {
                ServiceFeeType.PERCENT
            }
            else -> {
                ServiceFeeType.NONE
            }
        }
    } ?: ServiceFeeType.PESO
}

/**
 * Returns the money amount of a fee for a transaction amount. A non-percent fee is its own numeric
 * value whatever the amount, so "15" gives 15.0, and unparsable text gives 0.0; a percent fee
 * needs an amount and counts as 0.0 without one.
 */
fun String?.totalFee(type: ServiceFeeType, amount: String? = null): Double {
    return amount?.let { balance ->
        when (type) {
            ServiceFeeType.PERCENT -> {
                // Going through feeFormat cleans the percent text and ends it with %; the cash-out
                // notice text leaves nothing numeric once the % is stripped, so it costs 0.0.
                val fee = this?.feeFormat(type)
                val percentAmount = fee?.let {
                    val total = CurrencyFormatter.formatDecimal(balance).toDoubleOrNull() ?: 0.0
                    if (it.contains("%")) {
                        val percent = it.replace("%", "").toDoubleOrNull() ?: 0.0
                        // Takes the percent of the amount, rounded to two places: a 2% fee on
                        // "500" gives 2 / 100 * 500 = 10.0.
                        CurrencyFormatter.twoDecimalPlace(CurrencyFormatter.twoDecimalPlace(percent) / 100 * total).toString()
                    } else {
                        (CurrencyFormatter.formatDecimal(it).toDoubleOrNull() ?: 0.0).toString()
                    }
                }
                percentAmount?.let { CurrencyFormatter.formatDecimal(it).toDoubleOrNull() } ?: 0.0
            }
            else -> {
                this?.toDoubleOrNull() ?: 0.0
            }
        }
    } ?: run {
        when (type) {
            ServiceFeeType.PERCENT -> {
                0.0
            }
            else -> {
                this?.toDoubleOrNull() ?: 0.0
            }
        }
    }
}

/**
 * Made Parcelable by the Parcelize plugin, which writes the primary-constructor properties; fee
 * fields stay strings as received, and logo is read from either a logo or an image_url key.
 */
@Parcelize
data class Merchant (

    val id: Int,
    var name: String,
    var code: String,
    var disbursementCode: String? = "",
    val alias: String? = null,

    @SerializedName(value = "logo", alternate = ["image_url"])
    var logo: String? = null,

    var resLogo: Int? = null,

    var service: String? = TransactionType.PAY_BILLS.name,

    var fee: String? = "0",

    @SerializedName("fee_type")
    var feeType: String? = ServiceFeeType.PESO.name,

    @SerializedName("other_charges")
    val otherFee: String? = "0",

    @SerializedName("other_charges_type")
    val otherFeeType: String? = ServiceFeeType.PESO.name,

    @SerializedName("bank_fee")
    val bankFee: String? = "0",

    @SerializedName("system_fee")
    val systemFee: String? = "0",

    val amount: String? = null,
    @SerializedName("form")
    var form: List<Form>? = ArrayList(),
    val isQRAllowed : Boolean? = null,
    val description : String? = null,
    val remarks : String? = null,
    val template : String? = InquireBiller.UTILITIES.name,

    @SerializedName("is_live")
    val isLive : Int? = 1,

    @SerializedName("created_at")
    val createdAt: String? = "",

    @SerializedName("updated_at")
    val updatedAt: String? = "",

    @SerializedName("is_favorite")
    var isFavorite : Int? = 0,

    var mobileProviderPrefixes: List<String>?= null,

    var balance: Double? = 0.0,

    @SerializedName("instruction")
    var instructionSteps: List<InstructionStep>? = null,

    @SerializedName("isFromSaveAccounts")
    var isFromSaveAccounts: Boolean? = null,

    val serviceFees: List<ServiceFee>? = null,
    var hasCancel: Boolean? = false,
    var favoriteBillerId: Int = 0,
    val billerPartner:Partner? = null,
): Parcelable{

    /**
     * The full constructor as compiled Java callers invoke it: every argument, then a mask whose bit
     * i set means argument i takes its default instead of the value passed; marker is unused.
     */
    constructor(
        id: Int, name: String, code: String, disbursementCode: String?, alias: String?, logo: String?,
        resLogo: Int?, service: String?, fee: String?, feeType: String?, otherFee: String?,
        otherFeeType: String?, bankFee: String?, systemFee: String?, amount: String?, form: List<Form>?,
        isQRAllowed: Boolean?, description: String?, remarks: String?, template: String?, isLive: Int?,
        createdAt: String?, updatedAt: String?, isFavorite: Int?, mobileProviderPrefixes: List<String>?,
        balance: Double?, instructionSteps: List<InstructionStep>?, isFromSaveAccounts: Boolean?,
        serviceFees: List<ServiceFee>?, hasCancel: Boolean?, favoriteBillerId: Int, billerPartner: Partner?,
        mask: Int, marker: Any?
    ) : this(
        id, name, code,
        if (mask and (1 shl 3) != 0) "" else disbursementCode,
        if (mask and (1 shl 4) != 0) null else alias,
        if (mask and (1 shl 5) != 0) null else logo,
        if (mask and (1 shl 6) != 0) null else resLogo,
        if (mask and (1 shl 7) != 0) TransactionType.PAY_BILLS.name else service,
        if (mask and (1 shl 8) != 0) "0" else fee,
        if (mask and (1 shl 9) != 0) ServiceFeeType.PESO.name else feeType,
        if (mask and (1 shl 10) != 0) "0" else otherFee,
        if (mask and (1 shl 11) != 0) ServiceFeeType.PESO.name else otherFeeType,
        if (mask and (1 shl 12) != 0) "0" else bankFee,
        if (mask and (1 shl 13) != 0) "0" else systemFee,
        if (mask and (1 shl 14) != 0) null else amount,
        if (mask and (1 shl 15) != 0) ArrayList() else form,
        if (mask and (1 shl 16) != 0) null else isQRAllowed,
        if (mask and (1 shl 17) != 0) null else description,
        if (mask and (1 shl 18) != 0) null else remarks,
        if (mask and (1 shl 19) != 0) InquireBiller.UTILITIES.name else template,
        if (mask and (1 shl 20) != 0) 1 else isLive,
        if (mask and (1 shl 21) != 0) "" else createdAt,
        if (mask and (1 shl 22) != 0) "" else updatedAt,
        if (mask and (1 shl 23) != 0) 0 else isFavorite,
        if (mask and (1 shl 24) != 0) null else mobileProviderPrefixes,
        if (mask and (1 shl 25) != 0) 0.0 else balance,
        if (mask and (1 shl 26) != 0) null else instructionSteps,
        if (mask and (1 shl 27) != 0) null else isFromSaveAccounts,
        if (mask and (1 shl 28) != 0) null else serviceFees,
        if (mask and (1 shl 29) != 0) false else hasCancel,
        if (mask and (1 shl 30) != 0) 0 else favoriteBillerId,
        if (mask and (1 shl 31) != 0) null else billerPartner,
    )

    fun feeFormat(): String {
        return feeFormat(fee, feeType(feeType))
    }

    fun getTotalFee(amount: String): Double {
        return (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0) + totalFee(fee, feeType(feeType), amount) + totalFee(
            otherFee, feeType(otherFeeType), amount)
    }

    // True when the partner's code starts with pavi in any letter case; no partner or no code
    // gives false.
    fun inquireBiller() = billerPartner?.code?.startsWith("pavi", true) ?: false

    // Case-sensitive substring test on code.
    fun isMeralco(): Boolean{
        return code.contains("BC_MECO")
    }
    fun otherFeeFormat(): String {
        return feeFormat(otherFee, feeType(otherFeeType))
    }

    // Grand total: the same fees as getTotalFee plus the amount itself. For example, bankFee "5",
    // systemFee "0", fee "2" as PERCENT, otherFee "0" and amount "500" give 5 + 0 + 500 + 10 + 0 =
    // 515.0; a non-numeric amount adds 0 to the base.
    fun totalFee(amount: String): Double {
        val systemFee = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0) + (amount.toDoubleOrNull() ?: 0.0)
        return systemFee + totalFee(fee, feeType(feeType), amount) + totalFee(
            otherFee, feeType(otherFeeType), amount
        )
    }

    // Everything except the main fee: bankFee + systemFee + otherFee, with a percent otherFee
    // taken of the amount.
    fun totalOtherCharges(amount: String): Double {
        val systemFee = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0)
        return systemFee + totalFee(otherFee, feeType(otherFeeType), amount)
    }

    // Formatted fee total; a percent-based fee is shown as its own format when there is no bank or system fee
    fun totalFee(): String {
        // No amount is passed to totalFee anywhere in this method, so percent fees add nothing to
        // any sum here.
        val feeBase = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0)
        return when {
            // Example: bankFee "5", systemFee "0", a PESO fee "10" and a PERCENT otherFee "1" give
            // 5 + 10 + 0 = 15.0, then formatted.
            feeBase > 0.0 -> CurrencyFormatter.instance.formatFeeAmount(feeAmount = (feeBase + totalFee(fee, feeType(feeType), null) + totalFee(
                otherFee, feeType(otherFeeType), null)).toString())
            // With no bank or system fee, a percent main fee is shown as its rate, such as 2%,
            // rather than as an amount; failing that, a percent other fee is shown the same way.
            ServiceFeeType.PERCENT == feeType(feeType) -> {
                feeFormat()
            }
            ServiceFeeType.PERCENT == feeType(otherFeeType) -> {
                otherFeeFormat()
            }
            else -> {
                // Only flat fees remain here, so both are summed and formatted.
                CurrencyFormatter.instance.formatFeeAmount(feeAmount = (totalFee(fee,
                    feeType(feeType), null) + totalFee(otherFee,
                    feeType(otherFeeType), null)).toString())
            }
        }
    }

    // Declared in the body rather than the primary constructor, so these take no part in equals,
    // hashCode, copy or the parcel, and they return to their initial values after unparcelling.
    var isExistedFavoriteBiller = false
    var favoriteForm: List<Form>? = ArrayList()
}
