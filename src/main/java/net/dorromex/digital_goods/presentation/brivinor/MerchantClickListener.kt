package net.dorromex.digital_goods.presentation.brivinor

import android.view.View
import app.brivinor.ActionBriviNorToWeldeLinProvider
import app.util.CommonUtils
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider

class MerchantClickListener(
    private val fragment: BriviNorFragment,
    private val provider: BuyWeldeLinProvider,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Arguments are read at click time, so the fragment's promo type is forwarded along with
        // this row's provider.
        val args = fragment.args
        CommonUtils.navigate(fragment,
            ActionBriviNorToWeldeLinProvider(
                provider,
                args.promoType
            )
        )
    }
}
