package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.domain.Biller
import net.dorromex.core.domain.MetaPagination

/**
 * The property names differ from their tags: billers is "results" and metaPagination is "meta".
 */
data class SearchBillerResponse (
    @b_2("results")
    val billers: List<Biller>,

    @b_2("meta")
    val metaPagination: MetaPagination
)
