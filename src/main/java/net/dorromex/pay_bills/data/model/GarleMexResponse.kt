package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.Biller
import net.dorromex.core.domain.MetaPagination

/**
 * Billers come under "results". meta has no annotation, unlike garleMex.
 */
data class GarleMexResponse(
    @SerializedName("results")
    val garleMex: List<Biller>,
    val meta: MetaPagination
)
