package net.dorromex.auth.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.auth.domain.Walkthrough

data class WalkthroughResponse(
    @b_2("items") val listings: List<Walkthrough>
) {

    /**
     * Holds the same Walkthrough list type, annotated "walkthroughs" instead of "items".
     */
    data class WalkthroughListings(
        @b_2("walkthroughs") val walkthrough: List<Walkthrough>
    )
}
