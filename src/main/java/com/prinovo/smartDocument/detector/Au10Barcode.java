/*
 * Holds one detected barcode as a value object assembled through the nested Builder: callers chain
 * its setters, which each return the same builder, and build then copies the builder's five fields
 * into the new instance. The fields are final, but the Rect and byte array are stored and returned
 * as the same objects they were set with.
 */
package com.prinovo.smartDocument.detector;

import android.graphics.Rect;

/**
 * A barcode found on a document: where it is, its decoded value and raw bytes, and the SDK's
 * format code (1 CODE_128, 2 PDF417, 3 DATA_MATRIX, 4 QR_CODE, 0 other), reported as its type.
 */
public class Au10Barcode {
    private final Rect boundingBox;
    private final String displayValue;
    private final byte[] rawBytes;
    private final String rawValue;
    private final int format;

    private Au10Barcode(Builder builder) {
        this.boundingBox = builder.boundingBox;
        this.displayValue = builder.displayValue;
        this.rawBytes = builder.rawBytes;
        this.rawValue = builder.rawValue;
        this.format = builder.format;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Reads the same field as getFormat, so both give the same code, e.g. 2 for a PDF417 barcode.
     */
    public int getType() {
        return format;
    }

    public static class Builder {
        private Rect boundingBox;
        private String displayValue;
        private byte[] rawBytes;
        private String rawValue;
        /**
         * A field whose setter is never called keeps Java's default: null for the references and 0
         * for format, which counts as "other".
         */
        private int format;

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setDisplayValue(String displayValue) {
            this.displayValue = displayValue;
            return this;
        }

        public Builder setRawBytes(byte[] rawBytes) {
            this.rawBytes = rawBytes;
            return this;
        }

        public Builder setRawValue(String rawValue) {
            this.rawValue = rawValue;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        /**
         * Each call gives a new barcode from the builder's current values; setter calls made later
         * change no barcode already built.
         */
        public Au10Barcode build() {
            return new Au10Barcode(this);
        }
    }
}
