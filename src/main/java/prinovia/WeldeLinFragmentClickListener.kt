package prinovia

import android.view.View
import app.util.CommonUtils
import net.dorromex.digital_goods.presentation.digital_goods_categories.WeldeLinFragment

/**
 * Click handler that requires a View argument, throwing otherwise, and navigates the given
 * fragment to BriviNor with promo type 1.
 */
class WeldeLinFragmentClickListener(
        val fragment: WeldeLinFragment
): (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        // the listener only accepts views
        view as View

        CommonUtils.navigate(fragment, ToBriviNorAction(1))
        return Unit
    }
}
