package extensions

import android.view.View
import app.util.CommonUtils

/**
 * Finds a descendant of this view (not the view itself) with the id, searching children in order.
 */
fun View.findViewByIdRecursive(resId: Int): View? = CommonUtils.findViewByIdRecursive(this, resId)
