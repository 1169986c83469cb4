/*
 * Runs ML Kit barcode scanning on a camera update and reports the outcome through a
 * BarcodeCallback. The constructor builds one scanner limited to four formats. detect converts the
 * update to an InputImage and hands it to the scanner. The asynchronous success or failure
 * listener then turns the result into a list of Au10Barcode with SDK format codes, or into null.
 */
package com.prinovo.smartDocument.detector;


import android.annotation.SuppressLint;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.protocol.Au10Update;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import androidx.camera.core.ImageProxy;

public class BarcodeDetector extends BaseBarcodeDetector {
    private BarcodeScanner barcodeScanner;

    @Override
    public String getDescription() {
        return "2.11.1";
    }

    @Override
    public void configure(JSONObject config) {
    }


    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getName() {
        return "barcode";
    }

    public BarcodeDetector() {
        // Only these four formats are looked for. A format added here also needs a case in
        // mapFormat, or it is reported as 0.
        barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_PDF417 | Barcode.FORMAT_DATA_MATRIX
                | Barcode.FORMAT_QR_CODE | Barcode.FORMAT_CODE_128).build());
    }

    @Override
    public void detect(Au10Update image, BarcodeCallback callback) {
        InputImage mlidImage = toInputImage(image);
        // process returns a Task, so detect returns without waiting. The callback fires from
        // whichever listener runs when the task completes.
        barcodeScanner.process(mlidImage)
                .addOnSuccessListener(barcodes -> reportBarcodes(callback, barcodes))
                .addOnFailureListener(error -> reportError(callback, error));
    }

    @SuppressLint({"UnsafeExperimentalUsageError"})
    private static InputImage toInputImage(Au10Update image) {
        // The frame is used only when it and its media image are both non-null. Otherwise the
        // update's bitmap is used.
        if (image.getImage()!=null && image.getImage().getImage()!=null) {
            ImageProxy frame = image.getImage();
            return InputImage.fromMediaImage(frame.getImage(), frame.getImageInfo().getRotationDegrees());
        } else {
            return InputImage.fromBitmap(image.getBitmap(), 0);
        }
    }

    // Maps ML Kit barcode formats to the SDK's own format codes
    private int mapFormat(int format) {
        // The switch picks an SDK code for each ML Kit format, for example a QR code gives 4 and
        // PDF417 gives 2. Any format not listed falls to 0.
        switch (format) {
            case Barcode.FORMAT_CODE_128:
                return 1;
            case Barcode.FORMAT_DATA_MATRIX:
                return 3;
            case Barcode.FORMAT_QR_CODE:
                return 4;
            case Barcode.FORMAT_PDF417:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * When the scan finds nothing, the callback gets an empty list, not null. Null is reserved for
     * a failed scan, as in reportError.
     */
    private void reportBarcodes(BarcodeCallback callback, List<Barcode> barcodes) {
        ArrayList<Au10Barcode> output = new ArrayList<>();
        for (Barcode barcode : barcodes) {
            // Each ML Kit Barcode is copied field by field into an SDK Au10Barcode, with its
            // format passed through mapFormat.
            output.add(new Au10Barcode.Builder()
                    .setBoundingBox(barcode.getBoundingBox())
                    .setDisplayValue(barcode.getDisplayValue())
                    .setRawBytes(barcode.getRawBytes())
                    .setRawValue(barcode.getRawValue())
                    .setFormat(mapFormat(barcode.getFormat()))
                    .build());
        }
        callback.barcodeDetected(output);
    }

    private static void reportError(BarcodeCallback callback, Exception error) {
        // The error is logged and then null is still delivered, so a caller waiting on the
        // callback gets an answer on failure too.
        Logger2.logException(error);
        callback.barcodeDetected(null);
    }

    @Override
    public void start() {
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
        barcodeScanner = null;
    }

    @Override
    public DetectorType getType() {
        return DetectorType.BARCODE;
    }
}
