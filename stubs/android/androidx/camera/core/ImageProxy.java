// Stand-in for CameraX (not served here; the camera is a device): one frame of the stand-in camera,
// its platform image (YUV_420_888 for analysis, JPEG for a still) and the rotation that turns it
// upright.
package androidx.camera.core;

import android.media.Image;
import java.nio.ByteBuffer;

public final class ImageProxy implements AutoCloseable {
    public static final class PlaneProxy {
        private final Image.Plane plane;

        PlaneProxy(Image.Plane plane) {
            this.plane = plane;
        }

        public ByteBuffer getBuffer() {
            return plane.getBuffer();
        }

        public int getRowStride() {
            return plane.getRowStride();
        }

        public int getPixelStride() {
            return plane.getPixelStride();
        }
    }

    private final Image image;
    private final int rotationDegrees;
    private final PlaneProxy[] planes;

    ImageProxy(Image image, int rotationDegrees) {
        this.image = image;
        this.rotationDegrees = rotationDegrees;
        Image.Plane[] imagePlanes = image.getPlanes();
        this.planes = new PlaneProxy[imagePlanes.length];
        for (int i = 0; i < imagePlanes.length; i++) planes[i] = new PlaneProxy(imagePlanes[i]);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }

    public Image getImage() {
        return image;
    }

    public int getFormat() {
        return image.getFormat();
    }

    public ImageInfo getImageInfo() {
        return new ImageInfo(rotationDegrees);
    }

    @Override
    public void close() {
    }
}
