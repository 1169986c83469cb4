package net.dorromex.transaction_form.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import splitinstall.CurrencyFormatter

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.InstructionStep
import net.dorromex.core.domain.Partner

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

    fun feeFormat(): String {
        return fee.feeFormat(feeType.feeType())
    }

    fun getTotalFee(amount: String): Double {
        // A null fee counts as 0.0, but a non-numeric bank or system fee string, including "",
        // throws NumberFormatException.
        return (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0) + fee.totalFee(feeType.feeType(), amount) + otherFee.totalFee(
            otherFeeType.feeType(), amount)
    }

    // False when billerPartner or its code is null; the "pavi" prefix is matched ignoring case.
    fun inquireBiller() = billerPartner?.code?.startsWith("pavi", true) ?: false

    fun isMeralco(): Boolean{
        return code.contains("BC_MECO")
    }
    fun otherFeeFormat(): String {
        return otherFee.feeFormat(otherFeeType.feeType())
    }

    fun totalFee(amount: String): Double {
        // Unlike getTotalFee, this total includes the amount itself; an unparsable amount adds
        // 0.0.
        val systemFee = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0) + (amount.toDoubleOrNull() ?: 0.0)
        return systemFee + fee.totalFee(feeType.feeType(), amount) + otherFee.totalFee(
            otherFeeType.feeType(), amount
        )
    }

    fun totalOtherCharges(amount: String): Double {
        // Leaves out the main fee and the amount, adding only bank, system and other charges.
        val systemFee = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0)
        return systemFee + otherFee.totalFee(otherFeeType.feeType(), amount)
    }

    // Formatted fee total; a percent-based fee is shown as its own format when there is no bank or system fee
    fun totalFee(): String {
        val feeBase = (bankFee?.toDouble() ?: 0.0) + (systemFee?.toDouble() ?: 0.0)
        return when {
            feeBase > 0.0 -> CurrencyFormatter.instance.formatFeeAmount((feeBase + fee.totalFee(feeType.feeType(), null) + otherFee.totalFee(
                otherFeeType.feeType(), null)).toString(), true)
            ServiceFeeType.PERCENT == feeType.feeType() -> {
                feeFormat()
            }
            // Reached only when the main fee is not a percent, so if both fees are percents only
            // the main rate is shown.
            ServiceFeeType.PERCENT == otherFeeType.feeType() -> {
                otherFeeFormat()
            }
            else -> {
                CurrencyFormatter.instance.formatFeeAmount((fee.totalFee(feeType.feeType(), null) + otherFee.totalFee(otherFeeType.feeType(), null)).toString(), true)
            }
        }
    }

    // Declared in the body, not the constructor, so @Parcelize does not write it to the Parcel and
    // equals, hashCode, toString and copy ignore it; it returns to its default after unparcelling.
    var isExistedFavoriteBiller = false
    var favoriteForm: List<Form>? = ArrayList()
}
