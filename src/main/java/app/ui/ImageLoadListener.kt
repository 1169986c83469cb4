/*
 * Adapts an optional no-argument callback to a Glide listener that runs the callback once a
 * drawable is ready. Both methods return false, so Glide still updates the target itself on
 * success and on failure.
 */
package app.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(val callback: (() -> Unit)?) : RequestListener<Drawable> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        callback?.invoke()
        return false
    }
}
