/*
 * Groups the string constants for asset type keys and for MIME types, along with two marker
 * annotations.
 */
package com.prinovo.backend.upload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class MediaTypes {

    /**
     * SOURCE retention means the compiler discards these annotations; they declare no elements and
     * check nothing by themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AssetTypeDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MimeTypeDef {}

    /**
     * Asset type keys cover two document pages, two face frames, a supplementary item, a photo,
     * two liveness videos and three chip data groups.
     */
    public static final String PAGE_FRONT = "page0";
    public static final String PAGE_BACK = "page1";

    public static final String FACE_FRAME_1 = "ff1";
    public static final String FACE_FRAME_2 = "ff2";

    public static final String SUPPLEMENTARY = "supp";
    public static final String PHOTO = "photo";

    public static final String PROFILE_LIVENESS_VIDEO = "pflvid";
    public static final String ACTIVE_LIVENESS_VIDEO = "aflvid";

    public static final String CHIP_DG1 = "chipdg01";
    public static final String CHIP_DG2 = "chipdg02";
    public static final String CHIP_DG7 = "chipdg07";

    /**
     * Standard IANA MIME type strings, grouped by top-level type.
     */
    public static final String JSON_MIME = "application/json";
    public static final String PDF_MIME = "application/pdf";
    public static final String OCTET_STREAM_MIME = "application/octet-stream";

    public static final String JPEG_MIME = "image/jpeg";
    public static final String GIF_MIME = "image/gif";
    public static final String BMP_MIME = "image/bmp";
    public static final String PNG_MIME = "image/png";

    public static final String MP4_MIME = "video/mp4";
    public static final String MPEG_VIDEO_MIME = "video/mpeg";

    public static final String MPEG_AUDIO_MIME = "audio/mpeg";
    public static final String WAV_MIME = "audio/wav";

    public static final String PLAIN_TEXT_MIME = "text/plain";

    /**
     * The public constructor allows instances even though every member is static.
     */
    public MediaTypes() {}
}
