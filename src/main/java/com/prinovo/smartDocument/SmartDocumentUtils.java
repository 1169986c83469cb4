package com.prinovo.smartDocument;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.util.Size;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.protocol.Quad;
import com.prinovo.smartDocument.detector.Au10Barcode;
import com.prinovo.smartDocument.model.DocReplayResult;
import com.prinovo.smartDocument.model.SessionState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.camera.core.ImageProxy;

/**
 * Static helpers for the smart document flow. They convert camera frames, build server URLs, parse
 * detection responses and check whether a detected quad is too large for the frame.
 */
public class SmartDocumentUtils {
    private static final float BOUNDS_RATIO_LIMIT_1 = 0.65f;
    private static final float BOUNDS_RATIO_LIMIT_2 = 0.65f;
    private static final float BOUNDS_RATIO_LIMIT_3 = 0.65f;
    private static final float BOUNDS_RATIO_LIMIT_4 = 0.65f;
    private static final float MAX_PREVIEW_PIXELS = 8_000_000f;
    private static final int MAX_PIXELS_LARGE = 4_000_000;
    private static final int MAX_PIXELS_SMALL = 3_000_000;

    /**
     * converting image to bitmap according to given frame width and height:
     * the frame's image is turned into a YuvImage, compressed to JPEG, decoded
     * and rotated by the frame's rotation
     *
     * @param frame camera frame to convert
     * @return rotated bitmap, or null when the frame or its image is missing
     */
    @SuppressLint("UnsafeOptInUsageError")
    public static Bitmap toBitmap(ImageProxy frame) {
        if (frame == null || frame.getImage() == null) {
            return null;
        }

        // Only YUV_420_888 frames are converted. imageToNv21 reads exactly three planes in that
        // layout.
        if (frame.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Invalid image format");
        }
        YuvImage yuv_image = imageToNv21(frame.getImage());
        int width = frame.getWidth();
        int height = frame.getHeight();
        ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
        // The JPEG region uses the frame's width and height, not the Image's own size.
        Rect rect = new Rect(0, 0, width, height);
        yuv_image.compressToJpeg(rect, 100, output_stream);
        byte[] byt = output_stream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length);
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the result swaps width and height. For example, a 1920x1080 frame
        // comes back as 1080x1920.
        matrix.postRotate(frame.getImageInfo().getRotationDegrees());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Any "urlApi" value is turned into text by concatenation. A null json gives null. A missing
     * key is logged and also gives null.
     */
    public static String buildClassificationUrl(JSONObject json) {
        String url = null;
        if (json != null) {
            try {
                url = json.get("urlApi") + "/sdc/v2/document_classification_mobile";
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return url;
    }

    /**
     * Same contract as buildClassificationUrl: null for a null json or a missing "urlApi", with
     * the exception logged.
     */
    public static String buildDocReplayUrl(JSONObject json) {
        String url = null;
        if (json != null) {
            try {
                url = json.get("urlApi") + "/docreplay/v1/check";
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return url;
    }

    /**
     * Obtain the location of the response params (left, top, right, bottom)
     * and translate them to a quad on the frame
     *
     * @param frame         current frame on process
     * @param respond       response json from server for detection
     * @param widthRatio    divisor for the horizontal response coordinates
     * @param heightRatio   divisor for the vertical response coordinates
     * @param rect          cropped rect the response refers to, or null when not cropped
     * @param cropRatio     divisor for the crop rect's left offset
     * @param cropHeight    divisor for the crop rect's top offset
     * @return frame containing detection info like idStatus and frame quad on bitmap
     * @throws JSONException invalid response
     */
    public static SmartDocumentFeatureSessionFrame parseDetectionResponse(SmartDocumentFeatureSessionFrame frame, String respond,
                                                                          float widthRatio, float heightRatio, Rect rect,
                                                                          float cropRatio, float cropHeight) throws JSONException {
        JSONObject jsonObject = new JSONObject(respond);
        // A missing objectLocation throws JSONException. An empty array leaves the frame's quad
        // unchanged. A non-empty array needs at least four entries, or getInt throws.
        JSONArray quad = jsonObject.getJSONArray("objectLocation");

        if (quad.length() > 0) {
            Quad frameQuad = new Quad();
            // objectLocation holds left, top, right, bottom
            int left = quad.getInt(0);
            int top = quad.getInt(1);
            int right = quad.getInt(2);
            int bottom = quad.getInt(3);
            int offsetLeft = 0;
            int offsetTop = 0;
            if (rect != null) {
                // Offsets are cut to whole pixels before they are added. For example, rect.left
                // 201 with cropRatio 2 gives 100.
                offsetLeft = (int) (rect.left / cropRatio);
                offsetTop = (int) (rect.top / cropHeight);
            }
            // This maps the response back to full-frame coordinates. For example, left 50,
            // widthRatio 0.5, rect.left 200 and cropRatio 2 give 50 / 0.5 + 100 = 200.
            float quadLeft = left / widthRatio + offsetLeft;
            float quadTop = top / heightRatio + offsetTop;
            float quadRight = right / widthRatio + offsetLeft;
            float quadBottom = bottom / heightRatio + offsetTop;
            frameQuad.setTopLeft(new PointF(quadLeft, quadTop));
            frameQuad.setTopRight(new PointF(quadRight, quadTop));
            frameQuad.setBottomRight(new PointF(quadRight, quadBottom));
            frameQuad.setBottomLeft(new PointF(quadLeft, quadBottom));
            frame.setQuad(frameQuad);
        }

        // idStatus is required. Without closeStatus the frame counts as not too close (1). Without
        // incompleteID it counts as complete ("OK"). setResult(true) is reached only after every
        // read succeeds.
        frame.setIdStatus(jsonObject.getInt("idStatus"));
        frame.setTooClose(jsonObject.optInt("closeStatus", 1));
        frame.setIncompleteID(jsonObject.optString("incompleteID", "OK"));
        frame.setResult(true);

        return frame;
    }

    /**
     * helper for calculating intersection between two rects
     *
     * @param rectA first rect to intersect
     * @param rectB second rect to intersect
     * @return rect of result intersection, or null when the rects don't overlap
     */
    public static Rect intersect(Rect rectA, Rect rectB) {
        int left = Math.max(rectA.left, rectB.left);
        int right = Math.min(rectA.right, rectB.right);
        int top = Math.max(rectA.top, rectB.top);
        int bottom = Math.min(rectA.bottom, rectB.bottom);

        // Rects that only touch (left == right or top == bottom) count as not overlapping, so
        // callers must handle null.
        if (left < right && top < bottom) {
            return new Rect(left, top, right, bottom);
        }

        return null;
    }

    /**
     * compresses a bitmap as JPEG and returns it as inputStream
     *
     * @param bmp bitmap object we want to convert to inputStream
     * @return inputStream object
     */
    public static InputStream bitmapToInputStream(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] array = stream.toByteArray();
        return new ByteArrayInputStream(array);
    }

    /**
     * Checks the size of the detected quad against the camera preview and the bitmap
     * and updates the frame's idStatus
     *
     * @param frame         frame containing quad and idStatus
     * @param previewSize   camera preview size
     * @return true when the quad is large enough and the frame's idStatus is 1
     */
    public static boolean evaluateFrame(SmartDocumentFeatureSessionFrame frame,
                                        Size previewSize) {
        // A frame whose idStatus is 2 is not touched and gives false. The only way to get true is
        // through isFrameRejected with idStatus 1.
        if (frame.getIdStatus() != 2) {
            if (frame.getQuad() != null) {
                Bitmap bitmap = frame.getBitmap();
                float imagePixelRelation = SmartDocumentUtils.computeAreaRatio(bitmap, previewSize);
                Rect quadRect = frame.getQuad().getRect();
                // The quad area is scaled into preview pixels. For example, a 1920x1080 preview
                // over a 960x540 bitmap gives a ratio of 4, so a 1000x600 quad counts as
                // 2,400,000.
                int area = (int) (quadRect.width() * quadRect.height() * imagePixelRelation);
                // Previews above 8,000,000 pixels allow 4,000,000 area pixels. All others allow
                // 3,000,000.
                int maxAreaPixels = SmartDocumentUtils.isOverPixelLimit(previewSize) ? MAX_PIXELS_LARGE : MAX_PIXELS_SMALL;

                if (area > maxAreaPixels) {
                    return isFrameRejected(frame);
                }

                // When the quad and bitmap share an orientation, long side is compared with long
                // side and short with short. Otherwise the long side of the quad is compared with
                // the short side of the bitmap. For example, an 800x600 quad on a 1080x1920 bitmap
                // exceeds 1080 * 0.65 = 702.
                if (SmartDocumentUtils.hasMatchingOrientation(bitmap, quadRect)) {
                    if (isRectLargerThanBitmap(quadRect, bitmap, BOUNDS_RATIO_LIMIT_3)) {
                        return isFrameRejected(frame);
                    }
                } else if (isRectOversized(quadRect, bitmap, BOUNDS_RATIO_LIMIT_3)) {
                    return isFrameRejected(frame);
                }
            }

            // This is reached when there is no quad or the quad passes every size check. It sets
            // 12 for an incomplete id, otherwise 10, and the method returns false.
            if (hasIncompleteId(frame)) {
                frame.setIdStatus(12);
            } else {
                frame.setIdStatus(10);
            }
        }
        return false;
    }

    /** The frame-size check SmartDocumentSession runs; the same as evaluateFrame. */
    public static boolean isFrameSizeValid(SmartDocumentFeatureSessionFrame frame, Size previewSize) {
        return evaluateFrame(frame, previewSize);
    }

    private static boolean isRectOversized(Rect quadRect, Bitmap bitmap, float boundsRatio) {
        return Math.max(quadRect.width(), quadRect.height()) > Math.min(bitmap.getHeight(), bitmap.getWidth()) * boundsRatio
                || Math.min(quadRect.width(), quadRect.height()) > Math.max(bitmap.getHeight(), bitmap.getWidth()) * boundsRatio;
    }

    private static boolean isRectLargerThanBitmap(Rect quadRect, Bitmap bitmap, float boundsRatio) {
        return Math.max(quadRect.width(), quadRect.height()) > Math.max(bitmap.getHeight(), bitmap.getWidth()) * boundsRatio
                || Math.min(quadRect.width(), quadRect.height()) > Math.min(bitmap.getHeight(), bitmap.getWidth()) * boundsRatio;
    }

    /**
     * Too close (closeStatus 0) takes precedence and sets 11. An incomplete id sets 12. Otherwise
     * idStatus is left as is, and the result is whether it equals 1.
     */
    private static boolean isFrameRejected(SmartDocumentFeatureSessionFrame frame) {
        if (frame.getTooClose() == 0) {
            frame.setIdStatus(11);
            return false;
        }
        if (hasIncompleteId(frame)) {
            frame.setIdStatus(12);
            return false;
        }
        return frame.getIdStatus() == 1;
    }

    private static boolean hasIncompleteId(SmartDocumentFeatureSessionFrame frame) {
        // Both "OK" and "NA" mean complete. Any other value counts as incomplete.
        return !frame.getIncompleteID().equals("OK") && !frame.getIncompleteID().equals("NA");
    }

    /**
     * A square zone or a square bitmap never matches, so evaluateFrame uses the cross-side check
     * for it.
     */
    public static boolean hasMatchingOrientation(Bitmap bitmap, Rect zone) {
        return (zone.width() > zone.height() && bitmap.getWidth() > bitmap.getHeight()) ||
                (zone.width() < zone.height() && bitmap.getWidth() < bitmap.getHeight());
    }

    public static float computeAreaRatio(Bitmap bitmap, Size previewSize) {
        // With no preview size the ratio is 1, so quad areas stay in bitmap pixels.
        if (previewSize == null) {
            return 1f;
        }
        return (float) (previewSize.getHeight() * previewSize.getWidth()) /
                (bitmap.getHeight() * bitmap.getWidth());
    }

    /**
     * previewSize must be non-null here. evaluateFrame calls this whenever a quad exists.
     */
    public static boolean isOverPixelLimit(Size previewSize) {
        return (previewSize.getWidth() * previewSize.getHeight()) > MAX_PREVIEW_PIXELS;
    }

    private static YuvImage imageToNv21(Image image) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Invalid image format");
        }
        int WIDTH = image.getWidth();
        int HEIGHT = image.getHeight();
        Image.Plane yPlane = image.getPlanes()[0];
        Image.Plane uPlane = image.getPlanes()[1];
        Image.Plane vPlane = image.getPlanes()[2];

        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();

        // NV21 is the full Y plane followed by interleaved V/U at quarter resolution. For example,
        // 640x480 gives 307,200 + 153,600 = 460,800 bytes.
        byte[] nv21 = new byte[(int) (WIDTH * HEIGHT * 1.5f)];

        int yRowStride = yPlane.getRowStride();
        int yPixelStride = yPlane.getPixelStride();
        int pos = 0;
        for (int row = 0; row < HEIGHT; row++) {
            for (int col = 0; col < WIDTH; col++) {
                // Row and pixel strides are applied because plane rows can carry padding. Absolute
                // get leaves the buffer positions unchanged.
                int yIndex = (yRowStride * row) + (col * yPixelStride);
                nv21[pos++] = yBuffer.get(yIndex);
            }
        }

        int uvPixelStride = uPlane.getPixelStride();
        int uvRowStride = uPlane.getRowStride();
        int uvWidth = WIDTH / 2;
        int uvHeight = HEIGHT / 2;

        // interleave V and U samples as NV21 expects
        for (int row = 0; row < uvHeight; row++) {
            for (int col = 0; col < uvWidth; col++) {
                // The U plane's strides are also used to index the V plane, so both must share the
                // same layout.
                int vuPos = col * uvPixelStride + row * uvRowStride;
                nv21[pos++] = vBuffer.get(vuPos);
                nv21[pos++] = uBuffer.get(vuPos);
            }
        }

        return new YuvImage(nv21, ImageFormat.NV21, WIDTH, HEIGHT, null);
    }

    /**
     * CAPTURING always moves to FINISH. A final last frame moves to AVAILABLE_1 for size 0,
     * CAPTURING for size 1, and FINISH otherwise. A non-final frame goes to AVAILABLE_0.
     */
    public static SessionState nextCaptureState(int idStatusSize, boolean lastFrameFinal, SessionState currentState) {
        if (currentState == SessionState.CAPTURING)
            return SessionState.FINISH;
        if (lastFrameFinal) {
            if (idStatusSize == 0)
                return SessionState.AVAILABLE_1;
            if (idStatusSize == 1)
                return SessionState.CAPTURING;
            return SessionState.FINISH;
        }
        return SessionState.AVAILABLE_0;
    }

    /**
     * Collects the bar codes that were detected during the session and return corresponding Json
     * object.
     *
     * @param barcodes a collection of Au10Barcode objects.
     * @return JSONObject, or null when the collection is null or empty.
     */
    public static JSONObject barcodesToJson(ArrayList<Au10Barcode> barcodes) throws JSONException {
        // A null or empty list gives null, not an object with an empty array.
        if (barcodes != null && barcodes.size() != 0) {
            final JSONObject result = new JSONObject();
            final JSONArray barcodesArray = new JSONArray();
            for (Au10Barcode barcode : barcodes) {
                JSONObject barcodeJson = new JSONObject();
                // The raw bytes become a JSON array of signed values from -128 to 127.
                barcodeJson.put("rawData", new JSONArray(barcode.getRawBytes()));
                barcodeJson.put("type", barcode.getType());
                barcodeJson.put("status", 1);
                Rect boundingBox = barcode.getBoundingBox();
                // 0 means a wider-than-tall box. Square and tall boxes both get 1.
                barcodeJson.put("orientation", boundingBox.width() > boundingBox.height() ? 0 : 1);
                barcodeJson.put("pointsCoordinates", new JSONArray());
                barcodesArray.put(barcodeJson);
            }
            result.put("barcodeDataCollection", barcodesArray);
            return result;
        }
        return null;
    }

    /**
     * Parse liveness API result
     *
     * @param rawReplayResult json holding isAlive and score
     * @return DocReplayResult, or null when the json is invalid
     */
    public static DocReplayResult parseLivenessResult(String rawReplayResult) {
        try {
            JSONObject jsonObj = new JSONObject(rawReplayResult);
            // getString also accepts a numeric score and returns its text form. A score that does
            // not parse as a double throws NumberFormatException, which this catch does not
            // handle.
            return new DocReplayResult(jsonObj.getBoolean("isAlive"),
                    Double.parseDouble(jsonObj.getString("score")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Crops the bitmap to the scaled crop rect unless OIF mode is on, then scales the result down
     * when targetSize is below the bitmap's shorter side.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, boolean OIFMode, Rect croppedRect, float cropRatio, float cropHeight, int targetSize) {
        if (bitmap == null) {
            return null;
        }
        int left = 0;
        int top = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // In OIF mode, or with no crop rect, the whole bitmap is kept. For example, rect
        // (200,100,1000,600) with both divisors 2 gives left 100, top 50, width 400, height 250.
        if (!OIFMode && croppedRect != null) {
            left = (int) (croppedRect.left / cropRatio);
            top = (int) (croppedRect.top / cropHeight);
            width = (int) ((croppedRect.right - croppedRect.left) / cropRatio);
            height = (int) ((croppedRect.bottom - croppedRect.top) / cropHeight);
        }

        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        // The scale factor comes from the uncropped bitmap and is applied to the cropped size. For
        // example, an uncropped 1920x1080 with targetSize 720 gives ratio 0.667 and a 1280x720 result.
        if (targetSize < Math.min(bitmap.getWidth(), bitmap.getHeight())) {
            float ratio = (float) targetSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap,
                    (int) (croppedBitmap.getWidth() * ratio),
                    (int) (croppedBitmap.getHeight() * ratio), true);
        }
        return croppedBitmap;
    }
}
