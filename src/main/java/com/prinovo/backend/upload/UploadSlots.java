/*
 * Fixed catalogue of upload items, each pairing an asset type string with the MIME type sent for
 * it. The type strings are the keys UploadSteps switches on in openUploadStream and
 * getFeatureResult, and page0, page1, supp and photo also appear in the IDV payload's
 * assetTypesToInclude, so renaming one means changing those case labels too.
 */
package com.prinovo.backend.upload;

/** Upload items by asset type and content type. */
public class UploadSlots {
    public static final UploadItem PAGE0 = new UploadItem("page0", "image/jpeg");
    public static final UploadItem PAGE1 = new UploadItem("page1", "image/jpeg");

    public static final UploadItem PHOTO = new UploadItem("photo", "image/jpeg");

    public static final UploadItem PFL_VIDEO = new UploadItem("pflvid", "video/mpeg");
    public static final UploadItem AFL_VIDEO = new UploadItem("aflvid", "video/mpeg");

    public static final UploadItem FF1 = new UploadItem("ff1", "image/jpeg");
    public static final UploadItem FF2 = new UploadItem("ff2", "image/jpeg");

    public static final UploadItem SUPP = new UploadItem("supp", "image/jpeg");

    public static final UploadItem CHIP_DG01 = new UploadItem("chipdg01", "application/octet-stream");
    public static final UploadItem CHIP_DG02 = new UploadItem("chipdg02", "application/octet-stream");
    public static final UploadItem CHIP_DG07 = new UploadItem("chipdg07", "application/octet-stream");
}
