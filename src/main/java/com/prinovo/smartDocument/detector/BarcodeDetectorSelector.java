/*
 * Chooses the barcode detector at construction time, using the ML Kit one when its scanner class
 * can be found and a null detector otherwise. It then forwards detect and initialize to that
 * delegate.
 */
package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.abstractions.DetectorManager;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.ui.ReflectionHelper;

public class BarcodeDetectorSelector extends DetectorManager {
    // Uses the ML Kit detector when ML Kit is on the classpath, otherwise a no-op detector
    public BarcodeDetectorSelector() {
        if (isMlKitAvailable()) {
            // Creating the detector by class name keeps this class free of a direct reference to
            // BarcodeDetector, whose imports need ML Kit.
            delegate = (BaseBarcodeDetector) ReflectionHelper.instantiate(
                    "com.prinovo.smartDocument.detector.BarcodeDetector",
                    new Class[0]
            );
        } else {
            delegate = new NullBarcodeDetector();
        }
    }

    private boolean isMlKitAvailable() {
        return ReflectionHelper.classExists(
                "com.google.mlkit.vision.barcode.BarcodeScanner"
        );
    }

    public void detect(Au10Update image, BarcodeCallback callback) {
        // The public field is read once into a local, so the null check and the call use the same
        // reference even if the field is reassigned.
        BaseBarcodeDetector delegate = this.delegate;
        if (delegate!=null) {
            delegate.detect(image, callback);
        } else {
            // With no delegate the callback still gets an answer: null, the same value a failed
            // scan reports.
            callback.barcodeDetected(null);
        }
    }

    public BaseBarcodeDetector delegate;

    @Override
    public void initialize() {
        BaseBarcodeDetector delegate = this.delegate;
        if (delegate!=null) {
            delegate.start();
        }
    }
}
