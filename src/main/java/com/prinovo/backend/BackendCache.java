/*
 * Keeps one result for each captured verification step (ID front and back, passive and active
 * liveness, proof of address, passport) plus a face bitmap, in a lazily created singleton that
 * Au10Backend reads when it builds requests. Each setter stores its result, logs an analytics
 * event and queues the matching upload in UploadSteps. The stop methods clear queued uploads, and
 * uploadMedia starts the queued work for one media type on a background thread after a delay.
 * clear only drops the stored references and touches no upload queue.
 */
package com.prinovo.backend;

import android.graphics.Bitmap;


import com.prinovo.backend.upload.AssetUploader;
import com.prinovo.backend.upload.UploadSteps;
import com.prinovo.backend.upload.UploadTask;
import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.core.SessionResultCache;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import text.StringFormat;

public class BackendCache implements SessionResultCache {

    private static BackendCache instance;

    private FeatureSessionResult idFront;
    private FeatureSessionResult idBack;
    private FeatureSessionResult pfl;
    private FeatureSessionResult poa;
    private FeatureSessionResult passport;
    private FeatureSessionResult afl;
    private Bitmap faceBitmap;

    private BackendCache() {
    }

    /**
     * Static entry point used by the thread that uploadMedia starts.
     */
    public static void runClearMedia(BackendCache backendCache, String str) {
        backendCache.clearMedia(str);
    }

    private void clearAfl() {
        if (afl != null) {
            UploadSteps.startFaceUploads(afl);
        }
    }

    private void clearIdBack() {
        if (idBack != null) {
            UploadSteps.startFlowPage1(idBack);
        }
    }

    private void clearIdFront() {
        if (idFront != null) {
            UploadSteps.startFlowPage0(idFront);
        }
    }

    /**
     * Waits 1.5 seconds before starting uploads; an interrupt only cuts the wait short, and the
     * uploads still start. An unknown media type matches no case and does nothing, while a null
     * type throws NullPointerException from the switch on the background thread.
     */
    private void clearMedia(String mediaType) {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ex) {
        }
        switch (mediaType) {
            case Au10Backend.MEDIA_ID_FRONT:
                clearIdFront();
                break;
            case Au10Backend.MEDIA_ID_BACK:
                clearIdBack();
                break;
            case Au10Backend.MEDIA_PASSPORT:
                clearPassport();
                break;
            case Au10Backend.MEDIA_POA:
                clearPoa();
                break;
            // Passive liveness and face-to-face share the pfl result; only the flag passed to
            // UploadSteps tells them apart.
            case Au10Backend.MEDIA_PFL:
                clearPfl(false);
                break;
            case Au10Backend.MEDIA_F2F:
                clearPfl(true);
                break;
            case Au10Backend.MEDIA_AFL:
                clearAfl();
                break;
        }
    }

    private void clearPassport() {
        if (passport != null) {
            UploadSteps.startChipUploads(passport);
        }
    }

    private void clearPfl(boolean isF2F) {
        if (pfl != null) {
            UploadSteps.startFlowUploads(pfl, isF2F);
        }
    }

    private void clearPoa() {
        if (poa != null) {
            UploadSteps.startSuppUpload(poa);
        }
    }

    public static BackendCache getInstance() {
        if (instance == null) {
            instance = new BackendCache();
        }

        return instance;
    }

    private void logItemAdded(String item) {
        // The event text is the item name followed by " added", for example "id front added".
        AnalyticsManager.addEvent(
                AnalyticsManager.buildEvent(
                        "backend",
                        "add item",
                        item,
                        LogConfig.LogCategory.BACKEND,
                        StringFormat.concat(item, " added"),
                        false
                )
        );
    }

    @Override
    public void clear() {
        idFront = null;
        idBack = null;
        pfl = null;
        poa = null;
        passport = null;
        afl = null;
        faceBitmap = null;
    }

    public FeatureSessionResult getAfl() {
        return afl;
    }

    public Bitmap getFF2() {
        return faceBitmap;
    }

    public FeatureSessionResult getIdBack() {
        return idBack;
    }

    public FeatureSessionResult getIdFront() {
        return idFront;
    }

    public FeatureSessionResult getPassport() {
        return passport;
    }

    public FeatureSessionResult getPfl() {
        return pfl;
    }

    public FeatureSessionResult getPoa() {
        return poa;
    }

    @Override
    public boolean isMediaUploaded(String taskKey) {
        UploadTask task = AssetUploader.getTaskByKey(taskKey);
        // A task counts as uploaded only when its attempt count is exactly 3; a missing task or
        // any other count gives false.
        return task != null && task.getAttempts() == 3;
    }

    @Override
    public void setAfl(FeatureSessionResult afl) {
        this.afl = afl;
        logItemAdded("afl");
        UploadSteps.queuePhotoUpload(afl);
    }

    /**
     * Unlike the other setters, this one logs no analytics event and does not override
     * SessionResultCache.
     */
    public void setFF2(Bitmap faceBitmap) {
        this.faceBitmap = faceBitmap;
        UploadSteps.queueFf2Upload(faceBitmap);
    }

    @Override
    public void setIdBack(FeatureSessionResult idBack) {
        this.idBack = idBack;
        logItemAdded("id back");
        UploadSteps.queuePage1Upload(idBack);
    }

    @Override
    public void setIdFront(FeatureSessionResult idFront) {
        this.idFront = idFront;
        logItemAdded("id front");
        UploadSteps.queuePage0Upload(idFront);
    }

    @Override
    public void setPassport(FeatureSessionResult passport) {
        this.passport = passport;
        logItemAdded("passport");
        UploadSteps.queueChipUploads(passport);
    }

    @Override
    public void setPfl(FeatureSessionResult pfl, boolean isF2F) {
        this.pfl = pfl;
        logItemAdded("pfl");
        UploadSteps.queueVideoUploads(pfl, isF2F);
    }

    @Override
    public void setPoa(FeatureSessionResult poa) {
        this.poa = poa;
        logItemAdded("poa");
        UploadSteps.queueSuppUpload(poa);
    }

    /**
     * Stopping clears queued uploads but keeps the stored result, so Au10Backend still attaches it
     * to requests.
     */
    @Override
    public void stopAfl() {
        UploadSteps.clearPhotoAndVideo();
    }

    @Override
    public void stopIdBack() {
        UploadSteps.clearPage1Upload();
    }

    @Override
    public void stopIdFront() {
        UploadSteps.clearPage0Upload();
    }

    @Override
    public void stopPassport() {
        UploadSteps.clearChipUploads();
    }

    @Override
    public void stopPfl(boolean isF2F) {
        UploadSteps.clearFrontUploads(isF2F);
    }

    @Override
    public void stopPoa() {
        UploadSteps.clearSuppUpload();
    }

    public void uploadMedia(String mediaType) {
        // Each call starts a fresh thread, so repeated calls for the same type each run the start
        // step again after their own delay.
        new Thread(() -> runClearMedia(this, mediaType)).start();
    }
}
