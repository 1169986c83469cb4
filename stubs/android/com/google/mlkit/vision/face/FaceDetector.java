// Stand-in for ML Kit's face detector (face detection is not served, and its model runs on native
// code): it finds one face where the picture differs from its background (the colour of its corner),
// as the bounding box of those pixels, when that box is at least the minimum face size; a blank
// picture has no face.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int background = pixels[0];
            int left = w, top = h, right = -1, bottom = -1;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = pixels[y * w + x];
                    int d = Math.abs(Color.red(p) - Color.red(background)) + Math.abs(Color.green(p) - Color.green(background))
                            + Math.abs(Color.blue(p) - Color.blue(background));
                    if (d > 60) {
                        left = Math.min(left, x); right = Math.max(right, x);
                        top = Math.min(top, y); bottom = Math.max(bottom, y);
                    }
                }
            }
            if (right >= 0 && (right - left + 1) >= options.minFaceSize * w) {
                faces.add(new Face(new Rect(left, top, right + 1, bottom + 1), options.tracking ? 1 : null));
            }
        }
        return Tasks.forResult(faces);
    }

    @Override
    public void close() {}
}
