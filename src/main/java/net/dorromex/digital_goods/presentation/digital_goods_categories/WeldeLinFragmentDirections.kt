package net.dorromex.digital_goods.presentation.digital_goods_categories

import androidx.navigation.NavDirections
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import prinovia.ToBriviNorAction
import prinovia.ToWeldeLinProviderAction

/**
 * The actions that leave the digital goods categories screen (graph_digital_goods).
 */
class WeldeLinFragmentDirections private constructor() {
    companion object {
        /** Opens the promos of one provider; promoType as below. */
        fun toWeldeLinProviderAction(provider: BuyWeldeLinProvider, promoType: Int): NavDirections =
            ToWeldeLinProviderAction(provider, promoType)

        /**
         * Opens the full provider list of one category. Its promo type is the one the promo
         * screens use: 0 mobile load, 1 gaming pins, 2 other digital goods.
         */
        fun toWeldeLinProviderAction(
            isGamingPinCategory: Boolean,
            isMobileLoadCategory: Boolean,
            isOthersCategory: Boolean
        ): NavDirections = ToBriviNorAction(
            when {
                isMobileLoadCategory -> 0
                isGamingPinCategory -> 1
                isOthersCategory -> 2
                else -> 2
            }
        )
    }
}
