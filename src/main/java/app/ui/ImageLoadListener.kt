package app.ui

import android.graphics.drawable.Drawable

class ImageLoadListener(val callback: (() -> Unit)?) : g3.d_2<Drawable> {

    override fun a(
        exception: q2.q_2?,
        model: Any?,
        target: h3.g_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun b(
        resource: Drawable?,
        model: Any?,
        target: h3.g_2<Drawable>?,
        dataSource: n2.a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // Runs only after a drawable is ready, never on failure; returning false leaves display to
        // the target.
        callback?.invoke()
        return false
    }
}
