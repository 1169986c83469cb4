package net.dorromex.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.domain.IMerchant

/**
 * form is a var so remittanceFormat can swap in its regrouped list; the other properties are
 * fixed.
 */
@Parcelize
data class CashOutChannel(
    val id: Int = 0,
    override val name: String = "",
    val code: String,
    @b_2("imageUrl")
    override val logo: String = "",
    @b_2("pnxDisbursementCode")
    val disbursementCode: String,
    val fee: String = "",
    val feeType: String,
    @b_2("dynamicInstructions")
    val instructions: List<String>,
    @b_2("forms")
    var form: List<Form> = ArrayList(),
    val partner: String? = null,

) : Parcelable, IMerchant
