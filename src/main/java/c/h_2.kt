package c

import android.view.View
import androidx.viewbinding.ViewBindings

/** The R8 name under which the decompiled bindings call ViewBindings.findChildViewById. */
object h_2 {
    @JvmStatic
    fun <T : View> f(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
