/*
 * A File that also carries an integer image type, starting at UNSET (-1). Every constructor calls
 * the overridable init hook after the File is built, so a subclass can fix its type there; the
 * base init does nothing.
 */
package com.prinovo.sdk.commons;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URI;

public class ImageFile extends File {
	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	@IntDef({FileTypes.UNSET, FileTypes.ZERO_TYPE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface FileTypes {
		int UNSET = -1;
		int ZERO_TYPE = 0;
	}

	/**
	 * This initializer runs before the constructor body calls init, so a subclass's setImageType
	 * in init wins over this default.
	 */
	private int imageType = ImageFile.FileTypes.UNSET;
	public int getImageType() {
		return imageType;
	}

	public ImageFile(@NonNull String pathname) {
		super(pathname);
		init();
	}

	public void init() {

	}


	public ImageFile(@Nullable String parent, @NonNull String child) {
		super(parent, child);
		init();
	}

	public ImageFile(@Nullable File parent, @NonNull String child) {
		super(parent, child);
		init();
	}

	public ImageFile(@NonNull URI uri) {
		super(uri);
		init();
	}
}
