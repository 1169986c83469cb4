/*
 * Walkthrough list response whose outer property reads JSON key items, not listings.
 */
package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.auth.domain.Walkthrough

data class WalkthroughResponse(
    @SerializedName("items") val listings: List<Walkthrough>
) {

    /**
     * Nested shape that reads its list from key walkthroughs instead.
     */
    data class WalkthroughListings(
        @SerializedName("walkthroughs") val walkthrough: List<Walkthrough>
    )
}
