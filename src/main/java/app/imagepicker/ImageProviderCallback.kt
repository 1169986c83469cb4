/*
 * Turns a provider choice into a launch: a non-null ImageProvider is stored on the picker, which
 * is then launched, while a null result launches nothing.
 */
package app.imagepicker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.imagepicker.listener.GalleryResultListener
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider

internal class ImageProviderCallback(
    val mPicker: ImagePicker,
    val mLauncher: ActivityResultLauncher<Intent>
) : GalleryResultListener {
    override fun onResult(imageProvider: Any?) {
        val provider = imageProvider as ImageProvider?
        if (provider != null) {
            mPicker.imageProvider = provider
            mPicker.launch(mLauncher)
        }
    }
}
