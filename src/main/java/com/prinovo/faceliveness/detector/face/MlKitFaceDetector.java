package com.prinovo.faceliveness.detector.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.c_2;

import com.prinovo.faceliveness.R;
import com.prinovo.sdk.abstractions.Detector;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * Wraps a g6.c_2 face detector that is created once in the constructor with the shared options.
 */
public class MlKitFaceDetector extends Detector {
    private final g6.c_2 faceDetector;
    
    public MlKitFaceDetector(Context context) {
        // The Context is not used here. The detector is built only from createOptions.
        faceDetector = c_2.m(createOptions());
    }

    // Nothing to configure
    @Override
    public void configure(JSONObject config) {

    }

    // Options used for every face detector created here
    public static g6.d_2 createOptions() {
        // Both the live detector and runSelfTest use these values, so the self test runs with the
        // same settings as real detection.
        g6.d_2 options = new g6.d_2(
                2,
                1,
                2,
                1,
                true,
                0.1f,
                null);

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
    public static void runSelfTest(Context context, PersonalInfoMenuHandler callback) {
        // create a detector with the same options
        g6.c_2 detector = c_2.m(createOptions());
        // put test bitmap to an InputImage
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.au10_x_close);

        // Rotation 0: the bundled bitmap is used as stored.
        e6.a_2 image = e6.a_2.a(bitmap, 0);

        // detect faces on test bitmap
        Task<List<g6.a_2>> response = ((FaceDetectorImpl) detector).a(image);
        // Success reports true even when no face is found. Only a failed task reports false.
        response.addOnFailureListener(exception -> forwardFailure(callback, exception))
                .addOnSuccessListener(faces -> forwardSuccess(callback, faces));
    }

    private static void reportFailure(PersonalInfoMenuHandler callback, Exception exception) {
        callback.onResult(false);
    }

    private static void reportSuccess(PersonalInfoMenuHandler callback, List data) {
        callback.onResult(true);
    }

    public static void forwardFailure(PersonalInfoMenuHandler callback, Exception exception) {
        reportFailure(callback, exception);
    }

    public static void forwardSuccess(PersonalInfoMenuHandler callback, List data) {
        reportSuccess(callback, data);
    }

    /**
     * Returns the task as is. Completion, failure and cancel handling are left to the caller.
     */
    public Task<List<g6.a_2>> detectFaces(e6.a_2 image) {
        return faceDetector.e(image);
    }
}
