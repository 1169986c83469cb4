package com.prinovo.sdk.commons;

import androidx.annotation.NonNull;

/**
 * Image file whose type is {@link ImageFile.FileTypes#ZERO_TYPE}
 */
public class ZeroTypeImageFile extends ImageFile {

	/**
	 * init runs twice, once from ImageFile's constructor and again here; both runs set ZERO_TYPE.
	 */
	public ZeroTypeImageFile(@NonNull String pathname) {
		super(pathname);
		init();
	}

	@Override
	public void init() {
		setImageType(FileTypes.ZERO_TYPE);
	}
}
