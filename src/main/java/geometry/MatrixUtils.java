package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Rect;

/**
 * Maps recognized-text geometry (boxes and corner points) through a transform, in place.
 */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /**
     * Replaces rect with the bounds of its mapped corners (rounded to whole pixels).
     */
    public static void transformRect(Rect rect, Matrix matrix) {
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        mapped.round(rect);
    }

    /**
     * Maps every point through the matrix (rounded to whole pixels).
     */
    public static void transformPoints(Point[] points, Matrix matrix) {
        float[] coordinates = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            coordinates[i * 2] = points[i].x;
            coordinates[i * 2 + 1] = points[i].y;
        }
        matrix.mapPoints(coordinates);
        for (int i = 0; i < points.length; i++) {
            points[i].set(Math.round(coordinates[i * 2]), Math.round(coordinates[i * 2 + 1]));
        }
    }
}
