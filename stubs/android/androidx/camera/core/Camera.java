// Stand-in for CameraX (not served here; the camera is a device): a bound camera. While bound it
// reads the image file that the run names in the system property "standin.camera.image" and hands it,
// as luminance frames, to the bound ImageAnalysis use cases, five times a second.
package androidx.camera.core;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;

public final class Camera {
    private final CameraInfo cameraInfo = new CameraInfo();
    private final CameraControl cameraControl = new CameraControl();
    private final List<UseCase> useCases;
    private volatile boolean running = true;

    public Camera(List<UseCase> useCases) {
        this.useCases = useCases;
        Thread feeder = new Thread(this::feed, "standin-camera");
        feeder.setDaemon(true);
        feeder.start();
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void close() {
        running = false;
    }

    private void feed() {
        String path = System.getProperty("standin.camera.image");
        if (path == null) return;
        ImageProxy frame;
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) return;
            int w = image.getWidth(), h = image.getHeight();
            byte[] y = new byte[w * h];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int rgb = image.getRGB(col, row);
                    int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                    y[row * w + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                }
            }
            frame = new ImageProxy(w, h, y);
        } catch (Exception e) {
            return;
        }
        while (running) {
            for (UseCase useCase : useCases) {
                if (useCase instanceof ImageCapture) {
                    ((ImageCapture) useCase).latest = frame;
                }
                if (useCase instanceof ImageAnalysis) {
                    ((ImageAnalysis) useCase).deliver(new ImageProxy(frame.getWidth(), frame.getHeight(),
                            frame.getPlanes()[0].getBuffer().array().clone()));
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
