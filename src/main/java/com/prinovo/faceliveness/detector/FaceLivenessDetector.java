package com.prinovo.faceliveness.detector;

import android.content.Context;

import com.prinovo.faceliveness.detector.face.Au10Face;
import com.prinovo.faceliveness.detector.face.FaceDetectionListener;
import com.prinovo.faceliveness.detector.face.MlKitFaceDetector;
import com.prinovo.faceliveness.guidance.FaceUtils;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.prinovo.sdk.abstractions.DetectorManager;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Wraps one MlKitFaceDetector. Results reach a FaceDetectionListener asynchronously, or
 * synchronously with null once closed is set.
 */
public class FaceLivenessDetector extends DetectorManager {

    private final MlKitFaceDetector detector;

    private boolean closed = false;

    public FaceLivenessDetector(Context context) {
        detector = new MlKitFaceDetector(context);
        JSONObject config = this.config;
        // A missing config passes null to configure, so the detector must accept null.
        detector.configure(config != null ? config.optJSONObject(detector.getName()) : null);
    }

    /**
     * Detect faces and notify the listener with at most one of them
     *
     * @param inputImage InputImage
     */
    public void detect(InputImage inputImage, FaceDetectionListener faceDetectionListener) throws MlKitException {

        // A null listener makes this a silent no-op and detection is not started.
        if (faceDetectionListener == null) {
            return;
        }
        // Results are narrowed through notifyFaces, so this listener gets a one-element list or
        // null, never the full list.
        detectFaces(inputImage, faces -> notifyFaces(faceDetectionListener, faces));
    }

    /**
     * Detect face from InputImage
     *
     * @param inputImage InputImage
     */
    public void detectFaces(InputImage inputImage, FaceDetectionListener faceDetectionListener) throws MlKitException {
        if (faceDetectionListener == null) {
            return;
        }

        // Once closed, no task is started and the listener hears null right away on the calling
        // thread.
        if (!closed) {
            Task<List<Face>> faceDetectTask = detector.detectFaces(inputImage);
            faceDetectTask.addOnCompleteListener(task -> onFacesResult(faceDetectionListener, task));
        } else {
            faceDetectionListener.faceDetected(null);
        }
    }


    /**
     * Converts detected faces to Au10Faces {@code List<Au10Face>} and notifies the listener
     *
     * @param faceDetectionListener FaceDetectionListener
     * @param task                  face detection task
     */
    private static void onFacesResult(
            FaceDetectionListener faceDetectionListener, Task<List<Face>> task) {

        // A cancelled task reports null as well, so the listener cannot tell a cancel from a
        // failure.
        if (task.isCanceled() || !task.isSuccessful()) {
            // detection error or cancelled, notify with null and return
            faceDetectionListener.faceDetected(null);
            return;
        }

        // everything fine
        List<Face> faces = task.getResult();

        // Null means no usable result. An empty list is passed on below as an empty list, not
        // null.
        if (faces == null) {
            // no faces notify with null
            faceDetectionListener.faceDetected(null);
            return;
        }

        // list of converted detected objects
        List<Au10Face> au10Faces = new ArrayList<>();
        for (Face db : faces) {
            au10Faces.add(new Au10Face(db));
        }

        faceDetectionListener.faceDetected(au10Faces);
    }

    @Override
    public void initialize() {
        closed = true;
        detector.start();
    }

    /**
     * Notifies the listener with a list holding the single face picked from the given faces,
     * or with null if none was picked
     *
     * @param faceDetectionListener FaceDetectionListener
     * @param data                  detected faces
     */
    public static void notifyFaces(FaceDetectionListener faceDetectionListener, List data) {
        // The data list is raw; selectFace decides which face, if any, is reported.
        Au10Face auFirst = FaceUtils.pickLargestFace(data);

        // Stays null when nothing is picked, so the listener never receives an empty list from
        // here.
        List<Au10Face> faces = null;
        if (auFirst != null) {
            faces = new ArrayList<>();
            faces.add(auFirst);
        }

        faceDetectionListener.faceDetected(faces);
    }


}
