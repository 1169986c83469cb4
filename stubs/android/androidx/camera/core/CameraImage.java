// Stand-in for the platform image of a camera frame (android.media.Image is abstract, and its camera
// implementation needs the device): an analysis frame as YUV_420_888 (a full-size Y plane, U and V
// planes at half size, JPEG's full-range BT.601) converted from ARGB pixels, or a still capture's JPEG
// in one plane.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

final class CameraImage extends Image {
    private static final class CameraPlane extends Plane {
        private final byte[] bytes;
        private final int rowStride;

        CameraPlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
    }

    private final int format, width, height;
    private final Plane[] planes;
    private final long timestamp = System.nanoTime();

    private CameraImage(int format, int width, int height, Plane... planes) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.planes = planes;
    }

    static CameraImage yuv(int[] argb, int width, int height) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        byte[] y = new byte[width * height], u = new byte[cw * ch], v = new byte[cw * ch];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = argb[row * width + col], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                y[row * width + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                if (row % 2 == 0 && col % 2 == 0) {
                    u[row / 2 * cw + col / 2] = (byte) clamp(128 + (-168736 * r - 331264 * g + 500000 * b) / 1000000);
                    v[row / 2 * cw + col / 2] = (byte) clamp(128 + (500000 * r - 418688 * g - 81312 * b) / 1000000);
                }
            }
        }
        return new CameraImage(ImageFormat.YUV_420_888, width, height,
                new CameraPlane(y, width), new CameraPlane(u, cw), new CameraPlane(v, cw));
    }

    static CameraImage jpeg(byte[] jpeg, int width, int height) {
        return new CameraImage(ImageFormat.JPEG, width, height, new CameraPlane(jpeg, 0));
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }

    @Override public int getFormat() { return format; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return timestamp; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return planes; }
    /**
     * close does nothing here, so the planes stay readable after it, unlike a platform Image,
     * whose accessors throw IllegalStateException once it is closed.
     */
    @Override public void close() {}
}
