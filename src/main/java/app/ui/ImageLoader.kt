/*
 * Loads images into an ImageView through Glide, either from a URL or from an app resource. Both
 * paths build a request and can add a caller signature to the cache key. They set placeholder and
 * error drawables only when these differ from -1, then start the load with into. Resource loads
 * also key the cache on the app version code and the current night mode. The version key is kept
 * per package name in a shared concurrent map.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.ConcurrentHashMap
import java.util.Objects
import java.util.UUID

object ImageLoader {

    // App version signature per package name, built once and reused.
    private val versionSignatures = ConcurrentHashMap<String, Key>()

    fun loadUrl(
        url: String?,
        imageView: ImageView,
        placeHolder: Int = -1,
        errorPlaceholder: Int = -1,
        signature: String? = null,
        onImageLoaded: (() -> Unit)? = null
    ) {

        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        var requestBuilder: RequestBuilder<Drawable> =
            Glide.with(imageView.context).load(url).fitCenter()

        // Replaces any earlier listeners with this single one.
        val listener = ImageLoadListener(onImageLoaded)
        // listener() replaces any listeners set earlier, so only this listener is called.
        requestBuilder = requestBuilder.listener(listener)

        // The signature becomes part of Glide's cache key, so a new value forces a fresh load
        // instead of reusing a cached image.
        if (signature != null) {
            val invalidateMediaSignature =
                ObjectKey(signature)
            requestBuilder = requestBuilder.signature(invalidateMediaSignature)
        }

        // -1 means the caller gave no placeholder.
        if (placeHolder != -1) {
            requestBuilder = requestBuilder.clone().placeholder(placeHolder)
        }
        if (errorPlaceholder != -1) {
            requestBuilder = requestBuilder.clone().error(errorPlaceholder)
        }

        requestBuilder.into(imageView)
    }

    /**
     * The return value of some builder calls below is not kept, which this suppression covers.
     */
    @SuppressLint("CheckResult")
    fun loadResource(
        resId: Int,
        imageView: ImageView,
        placeHolder: Int = -1,
        errorPlaceholder: Int = -1,
        signature: String? = null
    ) {

        val requestManager = Glide.with(imageView.context)
        Objects.requireNonNull(requestManager)
        val requestBuilder = requestManager.asDrawable().load(resId)

        // Resource key: app version signature cached per package, plus the night mode bits.
        val context: Context = imageView.context
        val packageName = context.packageName
        var versionSignature: Key? = versionSignatures[packageName]
        // On a miss the version code is read. If the package lookup fails, a random UUID is used
        // instead, so this process gets a key that matches no earlier cache entry.
        if (versionSignature == null) {
            val packageInfo: PackageInfo? = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.packageName, e)
                null
            }
            val version =
                if (packageInfo != null) packageInfo.versionCode.toString() else UUID.randomUUID().toString()
            val newSignature = ObjectKey(version)
            // putIfAbsent returns the key another thread already stored, or null if this call
            // stored its own, so all callers end up with one key.
            versionSignature = versionSignatures.putIfAbsent(packageName, newSignature)
            if (versionSignature == null) {
                versionSignature = newSignature
            }
        }
        val nightMode = context.resources.configuration.uiMode and 0x30
        val resourceSignature = ObjectKey("$nightMode-$versionSignature")

        var options = requestBuilder.apply(
            RequestOptions().signature(resourceSignature)
        )

        if (signature != null) {

            // This replaces the resource signature set above, but the new key embeds its text, so
            // version and night mode still vary the cache key.
            options = options.signature(ObjectKey("$resourceSignature-$signature"))
        }

        if (placeHolder != -1) {
            options = options.clone().placeholder(placeHolder)
        }
        if (errorPlaceholder != -1) {
            options = options.clone().error(errorPlaceholder)
        }

        options.into(imageView)
    }
}
