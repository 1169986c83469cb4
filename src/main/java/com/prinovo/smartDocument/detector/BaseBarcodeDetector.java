/*
 * Common base for barcode detectors. detect delivers its result through a BarcodeCallback rather
 * than a return value.
 */
package com.prinovo.smartDocument.detector;

import com.prinovo.sdk.abstractions.Detector;
import com.prinovo.sdk.protocol.Au10Update;

public abstract class BaseBarcodeDetector extends Detector {
    public abstract void detect(Au10Update image, BarcodeCallback callback);
}
