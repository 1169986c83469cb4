// Stand-in for CameraX (not served here; the camera is a device): one frame, as a single luminance
// (Y) plane.
package androidx.camera.core;

import java.nio.ByteBuffer;

public final class ImageProxy implements AutoCloseable {
    public static final class PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        PlaneProxy(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }

        public int getRowStride() {
            return rowStride;
        }

        public int getPixelStride() {
            return 1;
        }
    }

    private final int width;
    private final int height;
    private final PlaneProxy[] planes;

    public ImageProxy(int width, int height, byte[] luminance) {
        this.width = width;
        this.height = height;
        this.planes = new PlaneProxy[] {new PlaneProxy(ByteBuffer.wrap(luminance), width)};
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }

    /** Frames of the stand-in camera carry no platform Image. */
    public android.media.Image getImage() {
        return null;
    }

    public int getFormat() {
        return android.graphics.ImageFormat.YUV_420_888;
    }

    public ImageInfo getImageInfo() {
        return new ImageInfo(0);
    }

    @Override
    public void close() {
    }
}
