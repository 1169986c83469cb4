/*
 * Reads the picker options from the launching intent's extras into fields in onCreate, then starts
 * the gallery, the camera or a chooser dialog between them. Both launchers are registered as
 * fields when the activity is constructed. Each callback ends in one of two exits: cancel when no
 * bitmap arrives, or deliver, which crops, scales, JPEG-compresses and writes the image before
 * returning its file. Either exit sets the result and finishes the activity.
 */
package net.dorromex.ui_lib.views.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import net.dorromex.app.R
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Picks one image from the gallery or the camera, as app.imagepicker.ImagePicker asks in its
 * extras: optionally center-cropped to the cropX:cropY ratio, scaled down to fit maxWidth by
 * maxHeight, and compressed as JPEG under maxImageSize bytes. The result is RESULT_OK with the
 * data URI (and "extra.file_path") of the saved file, or RESULT_CANCELED.
 */
class ImagePickerActivity : AppCompatActivity() {

    private var mimeTypes = arrayOf<String>()
    private var crop = false
    private var cropX = 0f
    private var cropY = 0f
    private var maxWidth = 0
    private var maxHeight = 0
    private var maxImageSize = 0L
    private var saveDirectory: String? = null

    /**
     * A null URI (nothing picked) and a stream that fails to open or decode both lead to cancel.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bitmap = uri?.let { decode(it) }
        if (bitmap == null) cancel() else deliver(bitmap)
    }

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) cancel() else deliver(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        mimeTypes = extras.getStringArray("extra.mime_types") ?: arrayOf()
        crop = extras.getBoolean("extra.crop", false)
        cropX = extras.getFloat("extra.crop_x", 0f)
        cropY = extras.getFloat("extra.crop_y", 0f)
        maxWidth = extras.getInt("extra.max_width", 0)
        maxHeight = extras.getInt("extra.max_height", 0)
        maxImageSize = extras.getLong("extra.image_max_size", 0L)
        saveDirectory = extras.getString("extra.save_directory")
        // After recreation, the picker started earlier still reports to the re-registered
        // launchers, so starting the source again here would open a second picker.
        if (savedInstanceState != null) return

        @Suppress("DEPRECATION")
        when (extras.getSerializable("extra.image_provider") as ImageProvider? ?: ImageProvider.BOTH) {
            ImageProvider.GALLERY -> pickFromGallery()
            ImageProvider.CAMERA -> cameraLauncher.launch(null)
            // Dismissing the chooser without a choice cancels; item 0 is the camera and any other
            // item is the gallery.
            ImageProvider.BOTH -> AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.label_camera), getString(R.string.label_gallery))) { _, which ->
                    if (which == 0) cameraLauncher.launch(null) else pickFromGallery()
                }
                .setOnCancelListener { cancel() }
                .show()
        }
    }

    private fun pickFromGallery() {
        galleryLauncher.launch(mimeTypes.singleOrNull() ?: "image/*")
    }

    private fun decode(uri: Uri): Bitmap? = try {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    private fun deliver(source: Bitmap) {
        var bitmap = source
        // Example: a 4000x3000 image with cropX 16 and cropY 9 gives ratio 1.78, width 4000 and
        // height 2250, which fits, so the crop starts at (0, 375).
        if (crop && cropX > 0f && cropY > 0f) {
            // Largest centered area with the requested aspect ratio.
            val ratio = cropX / cropY
            var width = bitmap.width
            var height = (width / ratio).toInt()
            if (height > bitmap.height) {
                height = bitmap.height
                width = (height * ratio).toInt()
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        }
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            // The smaller of the two ratios keeps both sides within bounds and keeps the aspect:
            // 2000x1000 into 800x800 gives scale 0.4 and 800x400.
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()),
                true
            )
        }
        var quality = 100
        var bytes: ByteArray
        // Quality steps down by 10 from 100, and the loop stops after the try at 10. So at most
        // ten tries run, and the last bytes are written even if they are still over maxImageSize.
        do {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            bytes = stream.toByteArray()
            quality -= 10
        } while (maxImageSize > 0 && bytes.size > maxImageSize && quality > 0)

        val directory = saveDirectory?.let { File(it) } ?: File(cacheDir, "image_picker")
        directory.mkdirs()
        // The file is named by the current time in milliseconds.
        val file = File(directory, "IMG_" + System.currentTimeMillis() + ".jpg")
        file.writeBytes(bytes)
        setResult(
            Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(file)).putExtra("extra.file_path", file.absolutePath)
        )
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
