package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Rect;

/**
 * Maps recognized-text and barcode geometry (boxes and corner points) through a transform, in
 * place; coordinates are cut to whole pixels (toward zero).
 */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /**
     * Replaces rect with the bounds of its mapped corners.
     */
    public static void transformRect(Rect rect, Matrix matrix) {
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        rect.set((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
    }

    /**
     * Maps every point through the matrix.
     */
    public static void transformPoints(Point[] points, Matrix matrix) {
        float[] coordinates = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            coordinates[i * 2] = points[i].x;
            coordinates[i * 2 + 1] = points[i].y;
        }
        matrix.mapPoints(coordinates);
        for (int i = 0; i < points.length; i++) {
            points[i].set((int) coordinates[i * 2], (int) coordinates[i * 2 + 1]);
        }
    }
}
