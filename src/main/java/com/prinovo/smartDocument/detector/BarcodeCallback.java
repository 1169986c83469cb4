package com.prinovo.smartDocument.detector;

import java.util.ArrayList;

/**
 * Receives the barcodes found in a frame: an empty list when none, null when detection failed or
 * is not available.
 */
public interface BarcodeCallback {
    void barcodeDetected(ArrayList<Au10Barcode> barcodes);
}
