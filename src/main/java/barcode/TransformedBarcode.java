package barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import barcode2.a_2;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import f6.b_2;

/**
 * Wraps a barcode source and maps its bounding box and corner points with a matrix.
 */
public class TransformedBarcode {
    public final a_2 barcode;

    /**
     * @param barcode  the source barcode
     * @param matrix   the Matrix used to transform the bounding box and corner points, may be null
     */
    @KeepForSdk
    public TransformedBarcode(a_2 barcode, Matrix matrix) {
        // A null barcode throws here, before any mapping.
        this.barcode = Preconditions.checkNotNull(barcode);
        // Each geometry is passed to b_2 only when it and the matrix are both present. Nothing is
        // stored from these calls.
        Rect rect = barcode.j();
        if (rect != null && matrix != null) {
            b_2.e(rect, matrix);
        }
        Point[] cornerPoints = barcode.m();
        if (cornerPoints != null && matrix != null) {
            b_2.b(cornerPoints, matrix);
        }
    }

}
