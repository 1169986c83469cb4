/*
 * Holds one promo item parsed by Gson. The SerializedName annotations map the JSON keys network,
 * code, maxAmount and is_favorite onto properties with different names.
 */
package net.dorromex.digital_goods.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.dorromex.core.data.model.Form

/**
 * The favorite flag and partner provider are var, so they can be changed after parsing.
 */
data class WeldeLinPromo(
    val id: Int,
    val name: String,
    @SerializedName("network")  val provider: String,
    @SerializedName("code") val itemCode: String,
    @SerializedName("maxAmount") val amount: Double,
    val fee: Int?,
    val category: String?,
    val description: String,
    val remarks: String?,
    val status: Boolean,
    val forms: List<Form>?,
    @SerializedName("is_favorite")  var isFavoriteInt: Boolean?,
    var partnerProvider: PartnerProvider?,
) : Serializable
