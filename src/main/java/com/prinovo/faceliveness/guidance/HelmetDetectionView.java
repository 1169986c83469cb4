/*
 * Extends the face liveness session with a server-side helmet check. For live frames whose faces
 * pass on to handleFaces, the first face's quad is widened sideways and upward, and the crop is
 * downscaled and JPEG-encoded. It is then posted to the configured endpoint, and the first
 * positive answer while hold is inactive stores that frame and enables capture. For a manual
 * capture, face detection runs on a half-size copy, then either the stored confirmed scores are
 * reused or the full frame is submitted with a session-wide attempt cap. Network work runs on one
 * single-thread executor whose futures are tracked in pendingTasks under that list's own lock.
 */
package com.prinovo.faceliveness.guidance;

import com.google.mlkit.common.MlKitException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.faceliveness.FaceLivenessUpdate;
import com.prinovo.faceliveness.HelmetDetectionFrame;
import com.prinovo.faceliveness.HelmetDetectionResult;
import com.prinovo.faceliveness.R;
import com.prinovo.faceliveness.detector.face.Au10Face;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.ResultInfo;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.ImageUtils;
import com.prinovo.sdk.networking.MultipartRequest;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.Quad;
import com.prinovo.sdk.protocol.ResultListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orchestrates helmet detection during Liveness Session.
 * Sends manipulated bitmap to server API for helmet analysis.
 */
public final class HelmetDetectionView extends FaceLivenessSession {

    /**
     * Request timeout in milliseconds, used when the config has no "timeout" entry.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * retryCount grows on every attempt and is reset only in startSession, so this cap is shared
     * by all manual captures in a session.
     */
    private static final int MAX_RETRIES = 3;
    private static final String TIMEOUT_KEY = "timeout";
    /**
     * Crops whose shorter side exceeds this are scaled down so that side becomes exactly this many
     * pixels.
     */
    private static final int MAX_CROP_SIZE = 480;

    public static final Companion Companion = new Companion();

    private String apiUrl;
    private String jwt;
    private String sessionId;
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * When true, a manual capture with no detected face posts an empty result instead of calling
     * the server.
     */
    private boolean detectFaceOnManualCapture;

    /**
     * One worker thread, so helmet requests and retries run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ArrayList<Future<?>> pendingTasks = new ArrayList<>();
    private boolean cancelled;
    private int retryCount;
    private boolean helmetConfirmed;
    /** Set once the model-not-ready notice has been posted, so later frames stay silent. */
    private boolean modelWarningShown;
    /**
     * Scores from the first positive live frame, copied onto the result of every later manual
     * capture in the session.
     */
    private HelmetDetectionFrame confirmedFrame;

    public HelmetDetectionView(Context context, LifecycleOwner lifecycle) {
        super(context, lifecycle);
    }

    private String buildApiUrl(JSONObject config) {
        // A missing "urlApi" makes config.get throw JSONException, which is logged and yields a
        // null URL, as does a null config.
        try {
            return config != null ? config.get("urlApi") + "/helmet/v1/check" : null;
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    private void submitDetection(final Au10Update u) {
        trackTask(executor.submit(() -> retryDetection(this, u)));
    }

    private void trackTask(Future<?> task) {
        synchronized (pendingTasks) {
            // Finished futures are pruned on each add, so the list holds only tasks that may still
            // be running.
            for (Iterator<Future<?>> it = pendingTasks.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            pendingTasks.add(task);
        }
    }

    private HelmetDetectionFrame detectHelmet(Au10Update u) throws JSONException, IOException {
        Bitmap bitmap = u.getBitmap();
        if (bitmap == null) {
            return null;
        }

        Quad quad = u.getQuad();
        Rect qSquare = quad != null ? quad.getRect() : null;
        int x = quad != null && qSquare != null ? qSquare.left : 0;
        int y = quad != null && qSquare != null ? qSquare.top : 0;
        // Width and height fall back to the whole bitmap when there is no quad or no rect, so an
        // update without a quad is sent uncropped from (0, 0).
        int w = quad != null ? (qSquare != null ? qSquare.width() : null) == null ? bitmap.getWidth() : qSquare.width() : bitmap.getWidth();
        int h = quad != null ? (qSquare != null ? qSquare.height() : null) == null ? bitmap.getHeight() : qSquare.height() : bitmap.getHeight();

        Bitmap manipulatedBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);

        if (MAX_CROP_SIZE < Math.min(manipulatedBitmap.getWidth(), manipulatedBitmap.getHeight())) {
            // E.g. a 960x1280 crop has shorter side 960, scale 0.5, and becomes 480x640 with
            // filtering.
            float scale = (float) MAX_CROP_SIZE / (float) Math.min(manipulatedBitmap.getWidth(), manipulatedBitmap.getHeight());
            manipulatedBitmap = Bitmap.createScaledBitmap(manipulatedBitmap,
                    (int) (manipulatedBitmap.getWidth() * scale),
                    (int) (manipulatedBitmap.getHeight() * scale),
                    true);
        }

        MultipartRequest multipartUtility = new MultipartRequest(
                apiUrl, "UTF-8", jwt, sessionId, "2.11.1", 0, timeoutMs);

        multipartUtility.addFormField("sessionId", sessionId);

        InputStream inputStream = encodeJpeg(manipulatedBitmap);

        multipartUtility.addFilePart("file", "tmp", inputStream);

        // createBitmap can hand back the source itself when the crop covers it whole, so only a
        // distinct copy is recycled; the source stays with the update.
        if (!manipulatedBitmap.equals(bitmap)) {
            manipulatedBitmap.recycle();
        }

        // Blocks on the network until the server answers or the timeout elapses; this always runs
        // on the executor thread.
        String response = multipartUtility.finish().getResponse();

        if (response.length() > 0) {
            Logger2.logText("response: " + response);
            trackEvent("HelmetEvaluationResult", response, "getResultForFrame", false);
            HelmetDetectionFrame frame = new HelmetDetectionFrame(u);
            parseResponse(frame, response);
            return frame;
        }
        // No evaluation possible
        return null;
    }

    private void cancelPending() {
        // Cancels with interruption so a request blocked in finish() can be stopped, then forgets
        // every tracked task.
        synchronized (pendingTasks) {
            for (Future<?> task : pendingTasks) {
                task.cancel(true);
            }
            pendingTasks.clear();
        }
        cancelled = true;
    }

    @Override
    public void startSession(JSONObject config, ResultListener callback, ViewGroup previewContainer) throws Exception {
        // Config is applied before the base session starts so URL and credentials are set before
        // any frame arrives; the model notice flag is not reset here.
        applyParams(config);
        helmetConfirmed = false;
        retryCount = 0;
        super.startSession(config, callback, previewContainer);
    }

    @Override
    public void onFrameRejected(Au10Update u) {
        // Manual-capture path: face detection runs on a half-size copy, and the callback maps its
        // result back to the full-size update.
        Bitmap originalBitmap = u.getBitmap();
        Au10Update scaledUpdate = new Au10Update(ImageUtils.scaleBitmap(originalBitmap, 0.5f));
        try {
            analyzeFace(scaledUpdate, faces -> evaluateScaled(scaledUpdate, this, u, originalBitmap, faces));
        } catch (MlKitException err) {
            // An ML Kit failure (for instance a model still downloading) is reported once per
            // view, not on every rejected frame.
            if (!modelWarningShown) {
                modelWarningShown = true;
                postResultInfo(new ResultInfo(40, "The required model is not yet available. Please wait."));
            }
        }
    }

    @Override
    public void destroySession() {
        super.destroySession();
        // shutdownNow interrupts a running request; the executor cannot accept work afterwards, so
        // later submits throw RejectedExecutionException.
        executor.shutdownNow();
    }

    private void applyParams(JSONObject config) throws JSONException {
        apiUrl = buildApiUrl(config);
        // getString throws JSONException when "jwt" or "sessionId" is absent, which aborts
        // startSession or processFrame.
        jwt = config.getString("jwt");
        sessionId = config.getString("sessionId");
        timeoutMs = config.optInt(TIMEOUT_KEY, DEFAULT_TIMEOUT_MS);
        detectFaceOnManualCapture = config.optBoolean("detectFaceOnManualCapture", true);
    }

    @Override
    public FaceLivenessUpdate buildUpdate(int status, String message) {
        return new HelmetDetectionFrame(status, message);
    }

    @Override
    public void onFacesDetected(final Au10Update captureFrameUpdate, List<Au10Face> faces) {
        // When validateFaces returns true, or the core is offline, the frame is released and
        // marked free here; no server call happens.
        if (this.validateFaces(captureFrameUpdate, faces) || Au10xCore.isOffline()) {
            this.setFrameBusy(false);
            captureFrameUpdate.getImage().close();
            return;
        }

        // From here the image close and busy-flag reset are left to handleFaces, which does both
        // after any outcome.
        this.trackTask(this.executor.submit(() -> handleFaces(this, captureFrameUpdate, faces)));
    }

    private static final void handleFaces(
            HelmetDetectionView self,
            Au10Update captureFrameUpdate,
            List<Au10Face> faces
    ) {
        Au10Update u = captureFrameUpdate;
        try {
            // Only the first face is used, at scale 1.0 because these faces were found on the full
            // image.
            self.setQuadFromFace(u, faces.get(0), 1.0f);
            int width = u.getImage().getWidth();
            int height = u.getImage().getHeight();
            // The shorter image side is passed as the width bound and the longer as the height
            // bound.
            self.expandQuad(u, Math.min(width, height), Math.max(width, height));
            HelmetDetectionFrame frame = self.detectHelmet(u);
            self.publishFrame(frame);
            // The hold-steady status is posted for every handled frame, whether or not a helmet
            // was found.
            self.postStatus(200, self.getResources().getString(R.string.au10_pfl_hold_steady));

            boolean isNotNullAndIsHelmet = (frame != null && frame.isHelmet());
            // Only the first positive frame while hold is inactive is stored and enables capture;
            // later positives change nothing.
            if (isNotNullAndIsHelmet && !self.getHoldActive()) {
                self.setHoldActive(true);
                self.helmetConfirmed = true;
                self.confirmedFrame = frame;
                self.enableCapture();
            }
        } catch (Throwable error) {
            Logger2.logException(error);
        }
        u.getImage().close();
        self.setFrameBusy(false);
    }

    private static final void evaluateScaled(
            Au10Update scaledUpdate,
            HelmetDetectionView self,
            Au10Update captureFrameUpdate,
            Bitmap originalBitmap,
            List<Au10Face> faces
    ) {
        // The half-size copy is recycled first; only the face list from it is used below.
        scaledUpdate.getBitmap().recycle();

        if (!(faces == null || faces.isEmpty())) {
            // Faces were found on the half-size copy, so 0.5 is passed to map them back onto the
            // full image.
            self.setQuadFromFace(captureFrameUpdate, faces.get(0), 0.5f);
            self.expandQuad(captureFrameUpdate, originalBitmap.getWidth(), originalBitmap.getHeight());
        }

        // A helmet already confirmed on a live frame answers the capture at once with the stored
        // scores, with no network call.
        if (self.helmetConfirmed) {
            HelmetDetectionFrame frame = new HelmetDetectionFrame(captureFrameUpdate);
            frame.setNoneScore(self.confirmedFrame.getNoneScore());
            frame.setHelmet(self.confirmedFrame.isHelmet());
            frame.setHatScore(self.confirmedFrame.getHatScore());
            frame.setHelmetScore(self.confirmedFrame.getHelmetScore());
            frame.setResult(true);
            self.postResult(new HelmetDetectionResult(frame));
            return;
        }

        if (self.detectFaceOnManualCapture) {
            boolean facesEmpty = faces == null || faces.isEmpty();
            if (!facesEmpty) {
                self.submitDetection(captureFrameUpdate);
            } else {
                // No face with the face check on: an unscored frame is posted as the result.
                self.postResult(new HelmetDetectionResult(new HelmetDetectionFrame(captureFrameUpdate)));
            }
        } else {
            self.submitDetection(captureFrameUpdate);
        }
    }

    private void expandQuad(Au10Update u, int imageWidth, int imageHeight) {
        Rect rect = u.getQuad().getRect();
        // Widens by a quarter of the width on each side and raises the top by a third of the
        // height, clamped to 0 and imageWidth; e.g. left 100, top 90, 200x240 becomes left 50,
        // right 350, top 10, bottom 330.
        PointF topLeft = new PointF(Math.max(rect.left - (rect.width() / 4), 0), Math.max(0, rect.top - (rect.height() / 3)));
        PointF topRight = new PointF(Math.min(rect.right + (rect.width() / 4), imageWidth), Math.max(0, rect.top - (rect.height() / 3)));
        PointF bottomLeft = new PointF(Math.max(rect.left - (rect.width() / 4), 0), rect.bottom);
        PointF bottomRight = new PointF(Math.min(rect.right + (rect.width() / 4), imageWidth), rect.bottom);
        u.setQuad(topLeft, topRight, bottomRight, bottomLeft);
    }

    /** The face-detection result for a manual capture, as FaceDetectionRelay delivers it. */
    public static void handleFacesDetected(
            Au10Update scaledUpdate,
            HelmetDetectionView self,
            Au10Update captureFrameUpdate,
            Bitmap originalBitmap,
            List<Au10Face> faces
    ) {
        evaluateScaled(scaledUpdate, self, captureFrameUpdate, originalBitmap, faces);
    }

    /** Reports a source problem (such as the model not being ready) to the session listener. */
    private void postResultInfo(ResultInfo info) {
        onProgress(info);
    }

    /** Sends an evaluated frame to the listener as a frame update; no evaluation sends nothing. */
    private void publishFrame(HelmetDetectionFrame frame) {
        if (frame != null) {
            notifyUpdate(frame);
        }
    }

    /** Delivers the final helmet-detection result. */
    private void postResult(HelmetDetectionResult result) {
        notifyResult(result);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final void retryDetection(HelmetDetectionView self, Au10Update captureFrameUpdate) {
        Au10Update u = captureFrameUpdate;
        try {
            // Incremented before the attempt, so with a cap of 3 the third failure (count 3) posts
            // an empty result instead of resubmitting.
            self.retryCount++;
            HelmetDetectionFrame frame = self.detectHelmet(u);
            // An empty server response makes detectHelmet return null, and that null frame is
            // still posted as the final result.
            self.postResult(new HelmetDetectionResult(frame));
        } catch (Throwable error) {
            Logger2.logException(error);
            if (self.retryCount < MAX_RETRIES) {
                // A retry is queued on the same single-thread executor, so it runs after any work
                // already waiting.
                self.submitDetection(u);
            } else {
                HelmetDetectionFrame emptyFrame = new HelmetDetectionFrame(u);
                self.postResult(new HelmetDetectionResult(emptyFrame));
            }
        }
    }

    private InputStream encodeJpeg(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 90 is written to memory, so the whole encoded image is held as a byte
        // array during upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] imageBytes = baos.toByteArray();
        return new ByteArrayInputStream(imageBytes);
    }

    private void parseResponse(HelmetDetectionFrame frame, String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        // Missing fields default to not-helmet and zero scores, so a reply without them still
        // yields a result-bearing frame.
        frame.setHelmet(root.optBoolean("isHelmet", false));
        frame.setNoneScore(root.optLong("noneScore", 0L));
        frame.setHatScore(root.optLong("hatScore", 0L));
        frame.setHelmetScore(root.optLong("helmetScore", 0L));
        frame.setResult(true);
        frame.setStatusCode(200);
        frame.setStatusDescription(getResources().getString(R.string.au10_pfl_hold_steady));
    }

    @Override
    public void processFrame(Au10Update frame, JSONObject params, ResultListener callback) {
        try {
            // Config is reapplied on every call, so each frame can change URL, credentials or
            // timeout.
            applyParams(params);
            super.processFrame(frame, params, callback);
        } catch (Throwable error) {
            // The override cannot declare checked exceptions, so JSONException and others are
            // rethrown unchecked.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through undeclared;
        // the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
