package app.walkthrough

import android.widget.ImageView
import app.ui.ImageLoader

/**
 * ImageLoader in the form the walkthrough pages call it: a placeholder while loading and a default
 * image when the load fails.
 */
object WalkthroughImageLoader {

    fun loadUrl(url: String?, imageView: ImageView, placeholder: Int, default: Int) =
        ImageLoader.loadUrl(url, imageView, placeHolder = placeholder, errorPlaceholder = default)

    fun loadResource(resId: Int, imageView: ImageView, placeholder: Int, default: Int) =
        ImageLoader.loadResource(resId, imageView, placeHolder = placeholder, errorPlaceholder = default)
}
