/*
 * Decodes an image file into a bitmap that fits the requested bounds while keeping its aspect
 * ratio. It reads the bounds, computes a target size and decodes with a power-of-two sample size.
 * It then draws the result through a scaling matrix onto a bitmap of exactly the target size and
 * returns a copy of it.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import java.io.File

object BitmapScaler {

    fun decodeScaled(file: File, reqWidth: Float, reqHeight: Float): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        var biogs = BitmapFactory.decodeFile(file.absolutePath, options)

        val height = options.outHeight
        val width = options.outWidth

        val actualHeight: Int
        val actualWidth: Int
        // Shrink an oversized image to fit the requested bounds, keeping its aspect ratio
        if (height > reqHeight || width > reqWidth) {
            val imgRatio = width.toFloat() / height.toFloat()
            val maxRatio = reqWidth / reqHeight
            if (imgRatio < maxRatio) {
                actualWidth = (reqHeight / height * width).toInt()
                actualHeight = reqHeight.toInt()
            } else if (imgRatio > maxRatio) {
                actualHeight = (reqWidth / width * height).toInt()
                actualWidth = reqWidth.toInt()
            } else {
                actualHeight = reqHeight.toInt()
                actualWidth = reqWidth.toInt()
            }
        } else {
            actualHeight = height
            actualWidth = width
        }

        var inSampleSize = 1
        // Calculate inSampleSize
        if (height > actualHeight || width > actualWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= actualHeight
                && (halfWidth / inSampleSize) >= actualWidth
            ) {
                inSampleSize *= 2
            }
        }

        options.inSampleSize = inSampleSize
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        if (biogs != null) {
            // The estimate multiplies the sampled width and height by the bytes per pixel of the
            // existing bitmap's config. That bitmap is reused as the decode target only if it is
            // large enough.
            var byteCount: Int = options.outWidth / options.inSampleSize * (options.outHeight / options.inSampleSize)
            byteCount *= when (biogs.config) {
                Bitmap.Config.ARGB_8888 -> { 4 }
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> { 2 }
                else -> { 1 }
            }
            if (byteCount <= biogs.allocationByteCount) {
                options.inMutable = true
                options.inBitmap = biogs
            }
        }

        options.inTempStorage = ByteArray(16 * 1024)
        biogs = try {
            BitmapFactory.decodeFile(file.absolutePath, options)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            biogs
        }

        val targetBitmap = try {
            Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }

        // After decoding, outWidth and outHeight describe the sampled image, so these factors
        // stretch it to the exact target size. In the example both factors are 1.0.
        val scaleX = actualWidth.toFloat() / options.outWidth
        val scaleY = actualHeight.toFloat() / options.outHeight
        val pivotX = actualWidth / 2f
        val pivotY = actualHeight / 2f

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotX, pivotY)

        val canvas = Canvas(targetBitmap!!)
        canvas.setMatrix(matrix)
        // The image is centred on the pivot, so scaling about that pivot keeps it centred in the
        // target.
        canvas.drawBitmap(
            biogs!!,
            pivotX - biogs.width / 2,
            pivotY - biogs.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        // The decoded source is recycled after drawing, and only the target bitmap is used from
        // here on.
        biogs.recycle()

        val final = Matrix()

        return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, final, true)

    }
}
