package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Saving screen captures (transaction receipts and instructions) to the device's pictures.
 */
object ImageUtils {

    /**
     * Writes bitmap as "<fileName>.png" into Pictures/DorroMex and calls onSaved. Before Android Q
     * an existing file of that name is left alone and onAlreadySaved is called instead; from Q the
     * media store keeps each save as its own entry.
     */
    fun saveReceiptImage(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        onSaved: () -> Unit,
        onAlreadySaved: () -> Unit,
    ) {
        val displayName = "$fileName.png"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/DorroMex")
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return
            context.contentResolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // Published once fully written.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(uri, contentValues, null, null)
            onSaved()
        } else {
            @Suppress("DEPRECATION")
            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DorroMex"
            )
            if (!directory.exists()) directory.mkdirs()
            val file = File(directory, displayName)
            if (file.exists()) {
                onAlreadySaved()
                return
            }
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            @Suppress("DEPRECATION")
            contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            onSaved()
        }
    }
}
