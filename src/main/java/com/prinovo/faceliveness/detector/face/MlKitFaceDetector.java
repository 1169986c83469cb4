package com.prinovo.faceliveness.detector.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import com.prinovo.faceliveness.R;
import com.prinovo.sdk.abstractions.Detector;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

import org.json.JSONObject;

/**
 * Wraps an ML Kit FaceDetector that is created once in the constructor with the shared options.
 */
public class MlKitFaceDetector extends Detector {
    private final FaceDetector faceDetector;
    
    public MlKitFaceDetector(Context context) {
        // The Context is not used here. The detector is built only from createOptions.
        faceDetector = FaceDetection.getClient(createOptions());
    }

    // Nothing to configure
    @Override
    public void configure(JSONObject config) {

    }

    // Options used for every face detector created here
    public static FaceDetectorOptions createOptions() {
        // Both the live detector and runSelfTest use these values, so the self test runs with the
        // same settings as real detection.
        // All landmarks, no contours, all classifications, fast mode, tracking on, faces from a
        // tenth of the image width.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .enableTracking()
                .setMinFaceSize(0.1f)
                .build();

        return options;
    }

    // Closes the underlying face detector
    @Override
    public void start() {
        faceDetector.close();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getName() {
        return "Face";
    }

    @Override
    public String getDescription() {
        return "2.11.1";
    }


    @Override
    public DetectorType getType() {
        return DetectorType.FACE;
    }

    /**
     * Runs face detection on a bundled drawable and reports to the callback whether it succeeded
     */
    public static void runSelfTest(Context context, SelfTestCallback callback) {
        // create a detector with the same options
        FaceDetector detector = FaceDetection.getClient(createOptions());
        // put test bitmap to an InputImage
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.au10_x_close);

        // Rotation 0: the bundled bitmap is used as stored.
        InputImage image = InputImage.fromBitmap(bitmap, 0);

        // detect faces on test bitmap
        Task<List<Face>> response = detector.process(image);
        // Success reports true even when no face is found. Only a failed task reports false.
        response.addOnFailureListener(exception -> forwardFailure(callback, exception))
                .addOnSuccessListener(faces -> forwardSuccess(callback, faces))
                .addOnCompleteListener(task -> detector.close());
    }

    private static void reportFailure(SelfTestCallback callback, Exception exception) {
        callback.onResult(false);
    }

    private static void reportSuccess(SelfTestCallback callback, List data) {
        callback.onResult(true);
    }

    public static void forwardFailure(SelfTestCallback callback, Exception exception) {
        reportFailure(callback, exception);
    }

    public static void forwardSuccess(SelfTestCallback callback, List data) {
        reportSuccess(callback, data);
    }

    /**
     * Returns the task as is. Completion, failure and cancel handling are left to the caller.
     */
    public Task<List<Face>> detectFaces(InputImage image) {
        return faceDetector.process(image);
    }

    /** Whether the detector ran on the bundled test image. */
    public interface SelfTestCallback {
        void onResult(boolean passed);
    }
}
