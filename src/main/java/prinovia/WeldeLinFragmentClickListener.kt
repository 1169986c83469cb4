package prinovia

import android.view.View
import app.functions.UnaryFunction
import runtime.LambdaBase
import app.util.CommonUtils
import net.dorromex.digital_goods.presentation.digital_goods_categories.WeldeLinFragment

class WeldeLinFragmentClickListener(
        val fragment: WeldeLinFragment
): LambdaBase(1), UnaryFunction<Any?, Any?> {

    /**
     * A non-View argument throws ClassCastException. A click always navigates with promoType 1.
     */
    override fun onClick(view: Any?): Any? {
        // the listener only accepts views
        view as View

        CommonUtils.navigate(fragment, ToBriviNorAction(1))
        return Unit
    }
}
