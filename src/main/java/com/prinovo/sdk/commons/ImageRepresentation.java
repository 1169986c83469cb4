/*
 * A File naming an image, with an integer type that starts UNSET and a getBitmap that decodes the
 * file. Each constructor calls the overridable init after super, and a subclass such as the JPEG
 * one sets its type there.
 */
package com.prinovo.sdk.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URI;

/**
 * Basic class for image transfer
 */
public class ImageRepresentation extends File {

	@IntDef({ImageTypes.UNSET, ImageTypes.JPEG, ImageTypes.SECONDARY, ImageTypes.TERTIARY})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImageTypes {
		int UNSET = -1;
		int JPEG = 0;
		int SECONDARY = 1;
		int TERTIARY = 2;
	}

	/**
	 * Default applied before init runs, so an overriding init replaces it.
	 */
	private int imageType = ImageTypes.UNSET;

	public ImageRepresentation(@NonNull String pathname) {
		super(pathname);
		init();
	}

	/**
	 * returns a bitmap representing the image data
	 */
	public Bitmap getBitmap() {
		// Decodes the whole file again on every call; BitmapFactory returns null when the file is
		// missing or can't be decoded.
		return BitmapFactory.decodeFile(this.getAbsolutePath());
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public void init() {

	}


	public ImageRepresentation(@Nullable String parent, @NonNull String child) {
		super(parent, child);
		init();
	}

	public ImageRepresentation(@Nullable File parent, @NonNull String child) {
		super(parent, child);
		init();
	}

	public ImageRepresentation(@NonNull URI uri) {
		super(uri);
		init();
	}
}
