/*
 * Static helpers that move image bytes between content URIs, bitmaps and files, and that read and
 * copy EXIF metadata. loadOrientedBitmap reads EXIF through readExif, which on old platforms goes
 * through copyUriToFile, and then rotates the decoded bitmap with rotateBitmap. saveAsPng and
 * saveBytesInSubfolder both write through writeBytes. I/O failures are logged through Logger2 and
 * turned into null or an unchanged result rather than thrown.
 */
package com.prinovo.sdk.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.ImageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A helper class for supporting image file handling
 */
public class ImageFiles {

	/**
	 * Save the image buffer as .png file in the given path
	 */
	public static String saveAsPng(File parentDir, Bitmap b) {

		// The quality argument 100 is ignored for PNG, which is lossless.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		// The output is always named "tmp" inside parentDir/tmp, so each call truncates and
		// replaces the previous file.
		String time = "tmp";
		File dir = new File(parentDir, "tmp");
		dir.mkdirs();
		File output = writeBytes(dir, time, byteArray);

		// A null return means writeBytes caught an IOException.
		return output == null ? null : output.getAbsolutePath();
	}

	/**
	 * loads the bitmap and rotates it according to its exif orientation if required
	 */
	public static Bitmap loadOrientedBitmap(Context context, Uri fileUris) {
		// Stays null when context is null or when getBitmap throws an IOException.
		Bitmap bitmap = null;
		try {

			if (context != null) {
				ExifInterface exif = readExif(context, fileUris);
				// When EXIF can't be read, UNDEFINED falls through to the default branch and the
				// bitmap is returned unrotated.
				int angle = exif == null ? ExifInterface.ORIENTATION_UNDEFINED
						: exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

				bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUris);

				// Only the three pure rotations are handled; mirrored or transposed orientations
				// keep the bitmap as decoded. For example, a 4000x3000 bitmap tagged ROTATE_90
				// comes back as 3000x4000.
				switch (angle) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						bitmap = rotateBitmap(bitmap, 90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						bitmap = rotateBitmap(bitmap, 180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						bitmap = rotateBitmap(bitmap, 270);
						break;
					case ExifInterface.ORIENTATION_NORMAL:
					default:
						break;
				}
			}


		} catch (IOException e) {
			Logger2.logException(e);
		}
		return bitmap;
	}

	public static File saveBytesInSubfolder(File parentDir, String date, String subFolder, String extension, byte[] output) {

		// Builds parentDir/date/subFolder; for example, date "d1" and subFolder "raw" give
		// parentDir/d1/raw, and mkdirs creates every missing level.
		File parent = new File(parentDir, date + File.separator + subFolder);

		parent.mkdirs();

		// The extension argument becomes the whole file name inside parent; nothing is appended to
		// it.
		return writeBytes(parent, extension, output);
	}

	/**
	 * Returns null on an IOException, which is the caller's only sign that the write failed.
	 */
	private static File writeBytes(File parent, String extension, byte[] output) {
		File file = new File(parent, extension);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			bos.write(output);
			bos.flush();
		} catch (IOException e) {
			Logger2.logException(e);
			file = null;
		}
		return file;
	}

	public static ExifInterface readExif(Context context, Uri fileUris) {
		ExifInterface exif = null;
		String uriPath;
		try {
			// The InputStream constructor of ExifInterface exists only from API 24 (N). Older
			// platforms copy the content to files-dir/tmp/tmp so they can use the path
			// constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try (InputStream inputStream = context.getContentResolver().openInputStream(fileUris)) {
					exif = new ExifInterface(inputStream);
				}
			} else {
				String path = copyUriToFile(context, fileUris, new File(context.getFilesDir(), "tmp"), "tmp");
				exif = new ExifInterface(path);

				try {
					// ExifInterface reads its attributes when it is constructed, so the temporary
					// copy can be deleted straight after; failures of the delete are swallowed.
					new File(path).delete();
				} catch (Throwable t) {

				}

			}

		} catch (IOException e) {
			Logger2.logException(e);
		}
		return exif;
	}

	private static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		// Returns a new, filtered bitmap, and the source bitmap is not recycled here. The canvas
		// grows to fit the rotation, so width and height swap for 90 and 270 degrees.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	public static String copyUriToFile(Context context, Uri source, File dir, String fileName) {

		// openInputStream can return null for some providers, and that case yields a null path
		// just like an IOException does.
		try (final InputStream in = context.getContentResolver().openInputStream(source)) {
			if (in == null) {
				return null;
			}

			// mkdir creates only the last level, so dir's parent must already exist.
			if (!dir.exists())
				dir.mkdir();

			File outFile = new File(dir, fileName);
			try (OutputStream out = new FileOutputStream(outFile)) {
				// Copies in 4 KB chunks until read returns -1 at end of stream.
				byte[] buffer = new byte[4096];

				int n = 0;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}

				out.flush();
			}

			return outFile.getAbsolutePath();

		} catch (IOException e) {
			Logger2.logException(e);
		}
		return null;

	}

	/**
	 * saves the image source as .jpg file in the given directory (parentFile)
	 */
	public static String saveJpeg(Bitmap source, File parentFile, String fileName) {
		// Create a media file name
		File mediaFile = new File(parentFile, fileName);
		// Any exception while compressing is logged and the method carries on, so the EXIF step
		// below may then fail on a missing or partial file.
		try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
			source.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			fos.flush();
		} catch (Exception e) {
			Logger2.logException(e);
		}

		// Marks the stored pixels as needing no rotation, so viewers don't rotate them again;
		// saveAttributes rewrites the file in place.
		try {
			ExifInterface exifInterface = new ExifInterface(mediaFile.getAbsolutePath());
			exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
			exifInterface.saveAttributes();
		} catch (IOException e) {
			Logger2.logException(e);
		}

		// The path is returned even when writing or tagging failed.
		return mediaFile.getAbsolutePath();
	}

	/**
	 * Copies GPS, time, camera and artist tags onto target only when they are non-empty in the
	 * source. It always overwrites SOFTWARE with ImageUtils.SOFTWARE_TAG and sets the dimensions
	 * from size, then writes everything in one saveAttributes call.
	 */
	public static void copyExifTo(File target, ExifInterface exif, Size size) {
		try {
			ExifInterface targetEx = new ExifInterface(target.getAbsolutePath());
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP)))
				targetEx.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)))
				targetEx.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)))
				targetEx.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)))
				targetEx.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)))
				targetEx.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_DATETIME)))
				targetEx.setAttribute(ExifInterface.TAG_DATETIME, exif.getAttribute(ExifInterface.TAG_DATETIME));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)))
				targetEx.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MODEL)))
				targetEx.setAttribute(ExifInterface.TAG_MODEL, exif.getAttribute(ExifInterface.TAG_MODEL));
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MAKE)))
				targetEx.setAttribute(ExifInterface.TAG_MAKE, exif.getAttribute(ExifInterface.TAG_MAKE));
			targetEx.setAttribute(ExifInterface.TAG_SOFTWARE, ImageUtils.SOFTWARE_TAG);
			if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_ARTIST)))
				targetEx.setAttribute(ExifInterface.TAG_ARTIST, exif.getAttribute(ExifInterface.TAG_ARTIST));

			// For example, a size of 1920x1080 writes "1920" as IMAGE_WIDTH and "1080" as
			// IMAGE_LENGTH, whatever the source EXIF said.
			targetEx.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, "" + size.getWidth());
			targetEx.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, "" + size.getHeight());
			targetEx.saveAttributes();
		} catch (IOException e) {
			Logger2.logException(e);
		}
	}

}
