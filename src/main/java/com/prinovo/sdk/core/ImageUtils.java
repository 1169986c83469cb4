/*
 * Crops, rotates, downscales and saves captured images and writes Exif metadata. cropRotateAndSave
 * decodes an image file, turns it upright from its Exif orientation, clamps and applies the crop,
 * limits the longer side through scaleToMaxDimension and scaleBitmap, writes the result, and
 * copies the original Exif onto the new file. saveJpegWithExif writes a captured frame to a JPEG
 * and then reopens it to add date, device, software and optional GPS tags. Both log I/O failures
 * through Logger2 and still return a representation of the target path.
 */
package com.prinovo.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Size;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ImageFiles;
import com.prinovo.sdk.commons.ImageRepresentation;
import com.prinovo.sdk.commons.JPEGRepresentation;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ImageUtils {
    /**
     * Written as the Exif software tag; it includes the device API level, read once when the class
     * loads.
     */
    public static final String SOFTWARE_TAG =  "Mobile SDK. Android " + Build.VERSION.SDK_INT;

    /**
     * Upper bound in pixels for the longer side of saved crops.
     */
    private static final int MAX_DIMENSION = 2800;

    /**
     * Returns the bitmap itself when both sides are under the limit; otherwise it scales by the
     * limit over the longer side, so 4000x3000 gets 2800/4000 = 0.7 and becomes 2800x2100. A side
     * of exactly 2800 also takes the scaling path, with a scale of 1.
     */
    private static Bitmap scaleToMaxDimension(Bitmap bitmap){
        int origHeight = bitmap.getHeight();
        int origWidth = bitmap.getWidth();
        if(origWidth < MAX_DIMENSION && origHeight < MAX_DIMENSION){
            return bitmap;
        } else {
            float scale = MAX_DIMENSION / (float) ((origWidth > origHeight) ? origWidth : origHeight);
            return scaleBitmap(bitmap, scale);
        }
    }

    /**
     * Scales both axes equally with filtering into a new bitmap; the source bitmap is left for the
     * caller to recycle.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale){
        Matrix m = new Matrix();
        m.postScale(scale, scale);

        return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                m,
                true
        );
    }

    /** Crops by edges (left, top, right, bottom) rather than by size; see cropRotateAndSave. */
    public static ImageRepresentation cropImage(ImageRepresentation imgToCrop, String path, String fileName, int left, int top, int right, int bottom) {
        // For example, left 10 and right 110 give a width of 100.
        return cropRotateAndSave(imgToCrop, path, fileName, left, top, right - left, bottom - top);
    }

    public static ImageRepresentation cropRotateAndSave(ImageRepresentation imgToCrop, String path, String fileName, int left, int top, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgToCrop.getAbsolutePath());

        // Determine the compression format based on the image type
        Bitmap.CompressFormat compressFormat;
        switch (imgToCrop.getImageType()) {
            case 0:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
            case 1:
                compressFormat = Bitmap.CompressFormat.WEBP;
                break;
            case 2:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                compressFormat = Bitmap.CompressFormat.JPEG; // Default to JPEG
                break;
        }

        // Fetch the orientation from the original image Exif metadata
        int orientation = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imgToCrop.getAbsolutePath());
            // If the file cannot be read, orientation stays 0 and exif stays null, which later
            // selects a plain ImageRepresentation.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Logger2.logException(e);
        }


        // Rotate the bitmap based on its Exif orientation (if rotation is needed)
        int rotationAngle = 0;
        // Only the three pure rotations are handled; the normal, flipped and transposed
        // orientations leave the angle at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngle = 270;
                break;
        }

        // Rotate the bitmap if necessary
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        // Rotation happens before cropping, so left, top, width and height are taken in the
        // upright image's coordinates.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // Checking if the required width and height is larger than image
        int bitmapWidth = rotatedBitmap.getWidth();
        int bitmapHeight = rotatedBitmap.getHeight();
        // Resetting the x,y, width, height
        int newX = left;
        int newY = top;
        int newWidth = width;
        int newHeight = height;

        // A negative origin is moved to 0 and the size shrinks by the overhang: left -50 with
        // width 400 gives x 0 and width 350.
        if (left < 0) {
            // Case 1: left is negative, adjust x and width
            newX = 0;
            newWidth = width - Math.abs(left);
        }

        if (top < 0) {
            // Case 2: top is negative, adjust y and height
            newY = 0;
            newHeight = height - Math.abs( top );
        }

        // Sizes are first capped at the bitmap size; the createBitmap call below also trims any
        // part that runs past the right or bottom edge.
        if (newHeight > bitmapHeight )
            newHeight = bitmapHeight;

        if (newWidth > bitmapWidth )
            newWidth = bitmapWidth;

        // Crop the rotated bitmap using the adjusted parameters
        Bitmap croppedBitmap = Bitmap.createBitmap(rotatedBitmap, newX, newY,
                (newX + newWidth > bitmapWidth) ? bitmapWidth - newX : newWidth,
                (newY + newHeight > bitmapHeight) ? bitmapHeight - newY : newHeight);

        Bitmap scaledBitmap = scaleToMaxDimension(croppedBitmap);
        // The size is captured here because every bitmap is recycled before the Exif copy that
        // needs it.
        Size imageRepresentationSize = new Size(scaledBitmap.getWidth(), scaledBitmap.getHeight());

        File imageFile = null;
        try {
            // Writes at quality 100 in the format chosen above; FileOutputStream truncates any
            // existing file of the same name.
            imageFile = new File(path, fileName);
            FileOutputStream fos = new FileOutputStream(imageFile);
            scaledBitmap.compress(compressFormat, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Logger2.logException(e);
        }

        // After these calls none of the intermediate bitmaps may be drawn or read again.
        bitmap.recycle();
        rotatedBitmap.recycle();
        croppedBitmap.recycle();
        scaledBitmap.recycle();

        ImageRepresentation imageRepresentation;
        // When Exif was read, the original tags are copied to the new file with the scaled size,
        // and the result is wrapped as a JPEGRepresentation.
        if (exif != null) {
            ImageFiles.copyExifTo(imageFile, exif, imageRepresentationSize);
            imageRepresentation = new JPEGRepresentation(imageFile.getAbsolutePath());
            return imageRepresentation;
        } else {
            imageRepresentation = new ImageRepresentation(imageFile.getAbsolutePath());
        }

        return imageRepresentation;
    }

    public static String getCacheDirPath(Context context){
        File dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /**
     * Saves the session's frame bitmap under a millisecond-timestamp name in path, marks the file
     * for deletion when the JVM exits, then writes Exif attributes into that file.
     */
    public static JPEGRepresentation saveJpegWithExif(String path, FeatureSessionResult featureSessionResult, Location location){
        Bitmap bitmap = featureSessionResult.getFrameData().getBitmap();
        File imageFile = null;
        long timeStamp = System.currentTimeMillis();
        // The millisecond part of the capture time becomes the Exif sub-second tag: a time ending
        // in 5123 ms gives 123.
        long subSec = timeStamp % 1000;
        String imagePath = "";
        try {
            imageFile = new File(path, System.currentTimeMillis() + ".jpg");
            imageFile.deleteOnExit();

            imagePath = imageFile.getAbsolutePath();

            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();

        } catch (IOException e) {
            Logger2.logException(e);
        }


        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // With no explicit locale or zone, DateTime uses the device defaults, while the GPS
            // time below is formatted in UTC with US digits.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            if (location != null) {
                SimpleDateFormat gpsTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                gpsTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, gpsTimeFormat.format(new Date(location.getTime())));
                // Coordinates go through LocationFinder's degree-minute-second conversion and
                // hemisphere reference helpers.
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, LocationFinder.toDms(location.getLatitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, LocationFinder.getLatitudeRef(location.getLatitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, LocationFinder.toDms(location.getLongitude()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, LocationFinder.getLongitudeRef(location.getLongitude()));

            }

            // The same formatted string fills both DateTime and DateTimeOriginal.
            String dateTime = dateFormat.format(new Date(timeStamp));

            exifInterface.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            String subSecString = Long.toString(subSec);
            int sdk = Build.VERSION.SDK_INT;
            exifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME, subSecString);
            String height = bitmap.getHeight() + "";
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, bitmap.getWidth() + "");
            // Model records the camera facing value from the session result's data.
            String model = "cameraX, facing " + featureSessionResult.getDataByKey("facing");
            exifInterface.setAttribute(ExifInterface.TAG_MODEL, model);
            exifInterface.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
            // Both branches set the same three tags, so the API level does not change the output.
            if (sdk >= Build.VERSION_CODES.N) {
                exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE, SOFTWARE_TAG);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateTime);
                exifInterface.setAttribute(ExifInterface.TAG_ARTIST, "Prinovo");
            }
            else {
                exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE, SOFTWARE_TAG);
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateTime);
                exifInterface.setAttribute(ExifInterface.TAG_ARTIST, "Prinovo");
            }

            // saveAttributes rewrites the file with the new tags; an IOException here is logged
            // and the image keeps no added tags.
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Logger2.logException(e);
        }

        // A representation of the path is returned even when writing failed, since errors are only
        // logged.
        return new JPEGRepresentation(imageFile.getAbsolutePath());
    }
}
