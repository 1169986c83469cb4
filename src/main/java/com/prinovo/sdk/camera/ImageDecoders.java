package com.prinovo.sdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Turns camera output into bytes and bitmaps: JPEG stills from ImageCapture, YUV frames from
 * ImageAnalysis.
 */
public final class ImageDecoders {

    private ImageDecoders() {
    }

    /** Thrown when a camera image cannot be read. */
    public static class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }

    /** The encoded bytes of a still capture (a JPEG in its single plane). */
    public static byte[] toBytes(ImageProxy image) throws DecodeException {
        if (image == null || image.getPlanes() == null || image.getPlanes().length == 0) {
            throw new DecodeException("Captured image has no data");
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    public static final class FrameDecoder {

        private FrameDecoder() {
        }

        /**
         * The bitmap of an analysis frame: YUV_420_888 converted through NV21 and JPEG, JPEG
         * decoded directly. Null when the frame has no image or another format.
         */
        public static Bitmap decode(ImageProxy frame) {
            if (frame == null || frame.getImage() == null) {
                return null;
            }
            Image image = frame.getImage();
            if (image.getFormat() == ImageFormat.JPEG) {
                try {
                    byte[] bytes = toBytes(frame);
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (DecodeException e) {
                    return null;
                }
            }
            if (image.getFormat() != ImageFormat.YUV_420_888) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            YuvImage yuv = new YuvImage(toNv21(image), ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
            byte[] jpeg = out.toByteArray();
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }

        /**
         * Rotates by quarter turns (1 = 90 degrees, as for the back camera; 3 = 270, as for the
         * front one) and scales down, keeping the aspect ratio, to fit maxWidth x maxHeight. The
         * same bitmap comes back when nothing had to change.
         */
        public static Bitmap rotateAndLimit(Bitmap source, int quarterTurns, int maxWidth, int maxHeight) {
            if (source == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            int degrees = ((quarterTurns % 4) + 4) % 4 * 90;
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
            boolean swapped = degrees == 90 || degrees == 270;
            int rotatedWidth = swapped ? source.getHeight() : source.getWidth();
            int rotatedHeight = swapped ? source.getWidth() : source.getHeight();
            float scale = Math.min(1f, Math.min((float) maxWidth / rotatedWidth, (float) maxHeight / rotatedHeight));
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            if (degrees == 0 && scale >= 1f) {
                return source;
            }
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

        private static byte[] toNv21(Image image) {
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] nv21 = new byte[width * height * 3 / 2];
            Image.Plane[] planes = image.getPlanes();
            // Luma, row by row (rows may be padded).
            ByteBuffer y = planes[0].getBuffer();
            int yRowStride = planes[0].getRowStride();
            int pos = 0;
            for (int row = 0; row < height; row++) {
                y.position(row * yRowStride);
                y.get(nv21, pos, width);
                pos += width;
            }
            // Chroma, interleaved V then U at half resolution.
            ByteBuffer u = planes[1].getBuffer();
            ByteBuffer v = planes[2].getBuffer();
            int uvRowStride = planes[1].getRowStride();
            int uvPixelStride = planes[1].getPixelStride();
            for (int row = 0; row < height / 2; row++) {
                for (int col = 0; col < width / 2; col++) {
                    int index = row * uvRowStride + col * uvPixelStride;
                    nv21[pos++] = v.get(index);
                    nv21[pos++] = u.get(index);
                }
            }
            return nv21;
        }
    }
}
