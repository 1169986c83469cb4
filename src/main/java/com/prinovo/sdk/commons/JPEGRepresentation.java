package com.prinovo.sdk.commons;

import androidx.annotation.NonNull;

import java.io.IOException;

import exif.ExifData;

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
	 * @return ExifData object with image data
	 */
	public ExifData getExifData() throws IOException {
		// Each call builds a new ExifData from the file on disk; an IOException reaches the
		// caller.
		return new ExifData(this.getAbsolutePath());
	}

	@Override
	public void init() {
		// Runs from the base constructor, so every instance reports JPEG as soon as it is built.
		setImageType(ImageTypes.JPEG);
	}

}
