/*
 * Gson model for a response whose biller categories sit under the JSON path
 * listings.biller_category.
 */
package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.pay_bills.domain.BillerCategory

data class BillerCategoryResponse(
    val listings: BillerListings
) {
    data class BillerListings(
        @SerializedName("biller_category")
        val billerCategories: List<BillerCategory>
    )
}
