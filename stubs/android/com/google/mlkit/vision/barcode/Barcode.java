// Stand-in for ML Kit's barcode result (ML Kit's scanner runs on native code that this host can't
// run; decoding is done by zxing): one decoded barcode.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public final class Barcode {
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_PDF417 = 2048;

    private final int format;
    private final String rawValue;
    private final byte[] rawBytes;
    private final Rect boundingBox;

    Barcode(int format, String rawValue, byte[] rawBytes, Rect boundingBox) {
        this.format = format;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.boundingBox = boundingBox;
    }

    public int getFormat() { return format; }
    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return rawValue; }
    public byte[] getRawBytes() { return rawBytes; }
    public Rect getBoundingBox() { return boundingBox; }
}
