package barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import barcode2.BarcodeData;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import geometry.MatrixUtils;

/**
 * Wraps a barcode source and maps its bounding box and corner points with a matrix.
 */
public class TransformedBarcode {
    public final BarcodeData barcode;

    /**
     * @param barcode  the source barcode
     * @param matrix   the Matrix used to transform the bounding box and corner points, may be null
     */
    @KeepForSdk
    public TransformedBarcode(BarcodeData barcode, Matrix matrix) {
        // A null barcode throws here, before any mapping.
        this.barcode = Preconditions.checkNotNull(barcode);
        // Each geometry is mapped in place only when it and the matrix are both present.
        Rect rect = barcode.getBoundingBox();
        if (rect != null && matrix != null) {
            MatrixUtils.transformRect(rect, matrix);
        }
        Point[] cornerPoints = barcode.getCornerPoints();
        if (cornerPoints != null && matrix != null) {
            MatrixUtils.transformPoints(cornerPoints, matrix);
        }
    }

}
