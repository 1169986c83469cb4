package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the direct or nested child of view with id, as generated view bindings do; null if absent. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
