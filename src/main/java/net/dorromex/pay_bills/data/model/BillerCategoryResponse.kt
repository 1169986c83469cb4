package net.dorromex.pay_bills.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.pay_bills.domain.BillerCategory

data class BillerCategoryResponse(
    val listings: BillerListings
) {
    /**
     * Categories are read under "biller_category", not the property name.
     */
    data class BillerListings(
        @b_2("biller_category")
        val billerCategories: List<BillerCategory>
    )
}
