// Stand-in for ML Kit's input image (ML Kit runs on native code that this host can't run): a bitmap
// (a camera image's, upright) and its rotation.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Any rotation is accepted in this stub; ML Kit allows only 0, 90, 180 or 270 and throws
        // IllegalArgumentException otherwise.
        return new InputImage(bitmap, rotationDegrees);
    }

    /** A camera's YUV_420_888 image, turned upright by the rotation (as ML Kit reads it); other formats are empty. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) return new InputImage(null, rotationDegrees);
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer(), u = planes[1].getBuffer(), v = planes[2].getBuffer();
        boolean across = rotationDegrees % 180 != 0;
        int ow = across ? h : w, oh = across ? w : h;
        int[] argb = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = row / 2 * planes[1].getRowStride() + col / 2 * planes[1].getPixelStride();
                int l = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride()) & 0xff;
                int cb = (u.get(c) & 0xff) - 128, cr = (v.get(c) & 0xff) - 128;
                int r = clamp(l + 1402 * cr / 1000), g = clamp(l - (344 * cb + 714 * cr) / 1000), b = clamp(l + 1772 * cb / 1000);
                int x = col, yy = row;
                switch (rotationDegrees) {
                    case 90: x = h - 1 - row; yy = col; break;
                    case 180: x = w - 1 - col; yy = h - 1 - row; break;
                    case 270: x = row; yy = w - 1 - col; break;
                    default: break;
                }
                argb[yy * ow + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return new InputImage(Bitmap.createBitmap(argb, ow, oh, Bitmap.Config.ARGB_8888), rotationDegrees);
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
