package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import x2.r_2
import java.util.Objects
import java.util.UUID

object ImageLoader {

    fun loadUrl(
        url: String?,
        imageView: ImageView,
        placeHolder: Int = -1,
        errorPlaceholder: Int = -1,
        signature: String? = null,
        onImageLoaded: (() -> Unit)? = null
    ) {

        var requestBuilder: com.bumptech.glide.h_2<Drawable> =
            com.bumptech.glide.b_2.d(imageView.context).j(url).t(x2.m_2.a, r_2())
        requestBuilder.y = true

        // Replaces any earlier listeners with this single one.
        val listener = ImageLoadListener(onImageLoaded)
        // A new list replaces any listeners set earlier, so only this listener is called.
        requestBuilder.G = null
        val listeners = ArrayList<g3.d_2<Drawable>>()
        requestBuilder.G = listeners
        listeners.add(listener)

        if (signature != null) {
            val invalidateMediaSignature =
                j3.d_2(signature)
            requestBuilder.p(invalidateMediaSignature)
        }

        // -1 means no placeholder; each option is applied to a clone, so the builder variable is
        // reassigned to keep it.
        if (placeHolder != -1) {
            requestBuilder = requestBuilder.clone().l(placeHolder)
        }
        if (errorPlaceholder != -1) {
            requestBuilder = requestBuilder.clone().h(errorPlaceholder)
        }

        requestBuilder.z(imageView)
    }

    /**
     * The return value of options.p() below is not kept, which this suppression covers.
     */
    @SuppressLint("CheckResult")
    fun loadResource(
        resId: Int,
        imageView: ImageView,
        placeHolder: Int = -1,
        errorPlaceholder: Int = -1,
        signature: String? = null
    ) {

        val requestManager = com.bumptech.glide.b_2.d(imageView.context)
        Objects.requireNonNull(requestManager)
        val requestBuilder = com.bumptech.glide.h_2<Drawable>(
            requestManager.a,
            requestManager,
            Drawable::class.java,
            requestManager.b
        )
        requestBuilder.F = resId

        requestBuilder.H = true

        // Resource key: app version signature cached per package, plus the night mode bits.
        val context: Context = requestBuilder.A
        val packageName = context.packageName
        // The version signature is built once per package name and then reused from the map.
        var versionSignature: n2.f_2? = j3.b_2.a[packageName]
        if (versionSignature == null) {
            val packageInfo: PackageInfo? = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.packageName, e)
                null
            }
            // Without package info a random UUID is used; once stored it stays fixed for this
            // package.
            val version =
                if (packageInfo != null) packageInfo.versionCode.toString() else UUID.randomUUID().toString()
            val newSignature = j3.d_2(version)
            // putIfAbsent returns the value already stored if another call got there first; null
            // means ours was stored.
            versionSignature = j3.b_2.a.putIfAbsent(packageName, newSignature)
            if (versionSignature == null) {
                versionSignature = newSignature
            }
        }
        // 0x30 is the night mode mask, so light and dark versions of a resource get separate keys.
        val nightMode = context.resources.configuration.uiMode and 0x30
        val resourceSignature = j3.a_2(nightMode, versionSignature)

        var options = requestBuilder.b(
            g3.e_2().p(resourceSignature) as g3.e_2
        )

        if (signature != null) {

            options.p(j3.d_2(signature))
        }

        // -1 skips the option; clone keeps earlier options and the result must be reassigned.
        if (placeHolder != -1) {
            options = options.clone().l(placeHolder)
        }
        if (errorPlaceholder != -1) {
            options = options.clone().h(errorPlaceholder)
        }

        options.z(imageView)
    }
}
