/*
 * Describes a cash-out channel as a Parcelable merchant, with Gson keys renaming the image URL,
 * disbursement code, instructions and forms.
 */
package net.dorromex.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.IMerchant

/**
 * Only form is a var, so remittanceFormat can replace and reorder it in place.
 */
@Parcelize
data class CashOutChannel(
    val id: Int = 0,
    override val name: String = "",
    val code: String,
    @SerializedName("imageUrl")
    override val logo: String = "",
    @SerializedName("pnxDisbursementCode")
    val disbursementCode: String,
    val fee: String = "",
    val feeType: String,
    @SerializedName("dynamicInstructions")
    val instructions: List<String>,
    @SerializedName("forms")
    var form: List<Form> = ArrayList(),
    val partner: String? = null,

) : Parcelable, IMerchant
