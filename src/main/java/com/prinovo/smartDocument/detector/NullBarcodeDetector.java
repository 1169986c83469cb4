/*
 * Detector chosen when ML Kit is absent. It answers each detect call at once with null, and
 * reports the same name, type and description as the ML Kit detector, so callers can't tell them
 * apart by metadata.
 */
package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.protocol.Au10Update;

import org.json.JSONObject;

public class NullBarcodeDetector extends BaseBarcodeDetector {

    @Override
    public void detect(Au10Update image, BarcodeCallback callback) {
        callback.barcodeDetected(null);
    }

    @Override
    public DetectorType getType() {
        return DetectorType.BARCODE;
    }

    @Override
    public void configure(JSONObject config) {
    }

    @Override
    public void start() {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getName() {
        return "barcode";
    }

    @Override
    public String getDescription() {
        return "2.11.1";
    }
}
