package com.prinovo.sdk.commons;

import androidx.annotation.NonNull;

import java.io.IOException;

import android.media.ExifInterface;

/**
 * Class representing JPEG type
 */
public class JPEGRepresentation extends ImageRepresentation {

	/**
	 * basic constructor
	 *
	 * @param pathname location of the image file
	 */
	public JPEGRepresentation(@NonNull String pathname) {
		super(pathname);
	}

	/**
	 * returns the image Exif
	 *
	 * @return ExifInterface object with image data
	 */
	public ExifInterface getExifData() throws IOException {
		// Each call builds a new ExifInterface from the file on disk; an IOException reaches the
		// caller.
		return new ExifInterface(this.getAbsolutePath());
	}

	@Override
	public void init() {
		// Runs from the base constructor, so every instance reports JPEG as soon as it is built.
		setImageType(ImageTypes.JPEG);
	}

}
