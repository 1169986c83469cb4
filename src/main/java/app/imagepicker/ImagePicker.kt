/*
 * Collects image-picking options in public fields and, on launch, packs them into an Intent extras
 * Bundle aimed at ImagePickerActivity, which it starts through a caller-supplied
 * ActivityResultLauncher. Set the fields before calling launch, because each launch reads their
 * current values.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import net.dorromex.ui_lib.views.imagepicker.ImagePickerActivity
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider

class ImagePicker(fragment: Fragment) {
    @JvmField var imageProvider: ImageProvider = ImageProvider.BOTH

    var mimeTypes = arrayOf<String>()
    @JvmField var crop = false
    @JvmField var cropX = 0f
    @JvmField var cropY = 0f
    @JvmField var maxWidth = 0
    @JvmField var maxHeight = 0
    @JvmField var maxImageSize: Long = 0

    /**
     * Resolved once at construction through requireActivity, so the fragment must already be
     * attached to an activity or construction throws.
     */
    @JvmField val activity: Activity = fragment.requireActivity()

    fun launch(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra.image_provider", imageProvider)
        bundle.putStringArray("extra.mime_types", mimeTypes)
        bundle.putBoolean("extra.crop", crop)
        bundle.putFloat("extra.crop_x", cropX)
        bundle.putFloat("extra.crop_y", cropY)
        bundle.putInt("extra.max_width", maxWidth)
        bundle.putInt("extra.max_height", maxHeight)
        bundle.putLong("extra.image_max_size", maxImageSize)
        bundle.putString("extra.save_directory", null)
        intent.putExtras(bundle)
        launcher.launch(intent, null)
    }

}
