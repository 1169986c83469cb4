// Stand-in for the device's native YUV-to-JPEG encoder behind android.graphics.YuvImage (Robolectric has
// none, so compressToJpeg wrote nothing): NV21 pixels, read through the offsets and strides the
// platform's Java side computes for the rectangle, are encoded by the JDK's JPEG writer at the quality
// asked for. Registered for every test in robolectric.properties.
package standin.graphics;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YuvImage.class)
public class YuvImageStandIn {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
            int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        if (format != ImageFormat.NV21) return false;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int l = yuv[offsets[0] + row * strides[0] + col] & 0xff;
                int c = offsets[1] + row / 2 * strides[1] + col / 2 * 2;
                int cr = (yuv[c] & 0xff) - 128, cb = (yuv[c + 1] & 0xff) - 128;
                int r = clamp(l + 1402 * cr / 1000), g = clamp(l - (344 * cb + 714 * cr) / 1000), b = clamp(l + 1772 * cb / 1000);
                image.setRGB(col, row, (r << 16) | (g << 8) | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
