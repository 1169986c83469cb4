/*
 * Carries one page of biller search matches, mapped from the JSON "results" key, along with its
 * pagination metadata.
 */
package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.Biller
import net.dorromex.core.domain.MetaPagination

data class SearchBillerResponse (
    @SerializedName("results")
    val billers: List<Biller>,

    @SerializedName("meta")
    val metaPagination: MetaPagination
)
