// Stand-in for ML Kit's barcode scanner (it runs on native code that this host can't run): the
// served zxing library decodes the image's barcode, of the formats asked for.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner implements Closeable {
    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> found = new ArrayList<>();
        Bitmap bitmap = image.getBitmapInternal();
        // The rotation passed to fromBitmap is not applied here, unlike ML Kit, which reads the
        // image turned by it.
        if (bitmap == null) return Tasks.forResult(found);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
        if ((options.formats & Barcode.FORMAT_PDF417) != 0) formats.add(BarcodeFormat.PDF_417);
        if ((options.formats & Barcode.FORMAT_DATA_MATRIX) != 0) formats.add(BarcodeFormat.DATA_MATRIX);
        if ((options.formats & Barcode.FORMAT_CODE_128) != 0) formats.add(BarcodeFormat.CODE_128);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // Decodes at most one barcode, unlike ML Kit, which returns every barcode it finds in
            // the image.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            found.add(new Barcode(formatOf(result.getBarcodeFormat()), result.getText(), result.getRawBytes(),
                    boundsOf(result.getResultPoints())));
        } catch (NotFoundException e) {
            // No barcode in the picture.
        }
        return Tasks.forResult(found);
    }

    private static int formatOf(BarcodeFormat format) {
        switch (format) {
            case PDF_417: return Barcode.FORMAT_PDF417;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case CODE_128: return Barcode.FORMAT_CODE_128;
            default: return Barcode.FORMAT_QR_CODE;
        }
    }

    private static Rect boundsOf(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            l = Math.min(l, p.getX()); r = Math.max(r, p.getX());
            t = Math.min(t, p.getY()); b = Math.max(b, p.getY());
        }
        return new Rect((int) l, (int) t, (int) r, (int) b);
    }

    @Override
    public void close() {}
}
