// Stand-in for CameraX (not served here; the camera is a device): a bound camera. While bound it
// reads the image file that the run names in the system property "standin.camera.image.back" or
// "…front" for its lens (else "standin.camera.image") and hands it,
// as the lens's sensor sees it (lying across, with the rotation that turns it upright), to the bound use
// cases: YUV frames to ImageAnalysis five times a second, a JPEG still to ImageCapture.
package androidx.camera.core;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;

public final class Camera {
    private final CameraInfo cameraInfo = new CameraInfo();
    private final CameraControl cameraControl = new CameraControl();
    private final List<UseCase> useCases;
    private final int rotationDegrees;
    private volatile boolean running = true;

    public Camera(List<UseCase> useCases, int lensFacing) {
        this.useCases = useCases;
        this.rotationDegrees = lensFacing == CameraSelector.LENS_FACING_BACK ? 90 : 270;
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
        String path = System.getProperty("standin.camera.image." + (rotationDegrees == 90 ? "back" : "front"),
                System.getProperty("standin.camera.image"));
        if (path == null) return;
        ImageProxy still;
        CameraImage frame;
        try {
            BufferedImage scene = ImageIO.read(new File(path));
            if (scene == null) return;
            // The sensor lies across the upright picture: a quarter turn back from it for the back lens, forward for the front one.
            int w = scene.getWidth(), h = scene.getHeight();
            BufferedImage sensor = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
            int[] argb = new int[w * h];
            for (int y = 0; y < w; y++) {
                for (int x = 0; x < h; x++) {
                    argb[y * h + x] = rotationDegrees == 90 ? scene.getRGB(w - 1 - y, x) : scene.getRGB(y, h - 1 - x);
                    sensor.setRGB(x, y, argb[y * h + x]);
                }
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(sensor, "jpg", jpeg);
            still = new ImageProxy(CameraImage.jpeg(jpeg.toByteArray(), h, w), rotationDegrees);
            frame = CameraImage.yuv(argb, h, w);
        } catch (Exception e) {
            return;
        }
        for (UseCase useCase : useCases) useCase.resolution = new android.util.Size(frame.getWidth(), frame.getHeight());
        while (running) {
            for (UseCase useCase : useCases) {
                if (useCase instanceof ImageCapture) {
                    ((ImageCapture) useCase).latest = still;
                }
                if (useCase instanceof ImageAnalysis) {
                    ((ImageAnalysis) useCase).deliver(new ImageProxy(frame, rotationDegrees));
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
