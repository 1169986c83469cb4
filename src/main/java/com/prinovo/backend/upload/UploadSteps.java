/*
 * Drives each asset through three kinds of steps against AssetUploader: queue steps call
 * getOrCreateTask for the slots a capture needs, most start steps report an upload event and then
 * start a slot with a listener that reports the matching response, and clear steps cancel those
 * slots. openUploadStream uses getFeatureResult to find the cached capture for an asset type and
 * opens its data as a stream. The public forward methods are how the result callback classes reach
 * the private reporters, which all call the BackendEventReporter singleton.
 */
package com.prinovo.backend.upload;

import android.graphics.Bitmap;

import com.prinovo.backend.BackendCache;
import com.prinovo.backend.BackendEventReporter;
import com.prinovo.backend.model.FlowType;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class UploadSteps {

    // ========== Queue step ====================
    public static void queuePage0Upload(FeatureSessionResult result) {
        AssetUploader.getOrCreateTask(UploadSlots.PAGE0);
    }
    public static void queuePage1Upload(FeatureSessionResult result) {
        AssetUploader.getOrCreateTask(UploadSlots.PAGE1);
    }
    /**
     * PHOTO is always queued, the AFL video slot only when the capture recorded a liveness video
     * path, so result must not be null here.
     */
    public static void queuePhotoUpload(FeatureSessionResult result) {
        AssetUploader.getOrCreateTask(UploadSlots.PHOTO);
        //noinspection ConstantConditions
        if(getLivenessVideoUri(result) != null) {
            AssetUploader.getOrCreateTask(UploadSlots.AFL_VIDEO);
        }
    }
    public static void queueSuppUpload(FeatureSessionResult result) {AssetUploader.getOrCreateTask(UploadSlots.SUPP);
    }
    /**
     * DG01 and DG02 are always queued, DG07 only when the passport capture holds dg7 data.
     */
    public static void queueChipUploads(FeatureSessionResult result) {
        AssetUploader.getOrCreateTask(UploadSlots.CHIP_DG01);
        AssetUploader.getOrCreateTask(UploadSlots.CHIP_DG02);
        //noinspection ConstantConditions
        if(result.getDataByKey("dg7") != null) {
            AssetUploader.getOrCreateTask(UploadSlots.CHIP_DG07);
        }
    }
    public static void queueFf2Upload(Bitmap image) {
        AssetUploader.getOrCreateTask(UploadSlots.FF2);
    }
    /**
     * Counterpart of queuePhotoUpload for the video flows: FF1 replaces PHOTO when isF2f, and a
     * liveness video goes to the PFL slot instead of AFL.
     */
    public static void queueVideoUploads(FeatureSessionResult result, boolean isF2f) {
        if(isF2f) {
            AssetUploader.getOrCreateTask(UploadSlots.FF1);
        } else {
            AssetUploader.getOrCreateTask(UploadSlots.PHOTO);
        }

        //noinspection ConstantConditions
        if(getLivenessVideoUri(result) != null) {
            AssetUploader.getOrCreateTask(UploadSlots.PFL_VIDEO);
        }
    }


    // ========== Start step ====================

    public static void startFlowPage0(FeatureSessionResult result) {
        // The event is reported before the upload starts, so it precedes any response the listener
        // reports; PAGE0_CALLBACK reports reportSdcUploadResponse(true, code) to pair with this
        // true event.
        BackendEventReporter.INSTANCE.reportSdcUpload(true);
        AssetUploader.startUploadIfIdle(UploadSlots.PAGE0, PhotoResultCallback.PAGE0_CALLBACK);
    }

    public static void startFlowPage1(FeatureSessionResult result) {
        BackendEventReporter.INSTANCE.reportSdcUpload(false);
        // VIDEO_START reports reportSdcUploadResponse(false, code), pairing with the false event
        // above.
        AssetUploader.startUploadIfIdle(UploadSlots.PAGE1, VideoResultCallback.VIDEO_START);
    }

    public static void startSuppUpload(FeatureSessionResult result) {
        // If the SDK was launched with the Upload Only flow, it is reported as the POA flow.
        boolean isUploadOnlyFlow = false;
        FlowType flow = FlowType.IDV_FLOW;
        // Only a present uploadOnly key can change the flow; its value must be a Boolean, which
        // the cast unboxes.
        if(result.getSessionData().containsKey("uploadOnly")) {
            isUploadOnlyFlow = (boolean) result.getDataByKey("uploadOnly");
        }
        // Example: uploadOnly true gives POA for both the event and the listener; an absent or
        // false value keeps IDV_FLOW.
        if(isUploadOnlyFlow) {
            flow = FlowType.POA;
        }

        BackendEventReporter.INSTANCE.reportPoaUpload(flow);
        AssetUploader.startUploadIfIdle(UploadSlots.SUPP, new FlowResultCallback(flow, 1));
    }

    public static void startChipUploads(FeatureSessionResult result) {
        BackendEventReporter eventReporter = BackendEventReporter.INSTANCE;
        // The NFC event is reported with true before DG01 and false before DG02, and the listeners
        // match: PAGE1_CALLBACK reports the true response, the lambda the false one; DG07 gets a
        // listener that ends in an empty method.
        eventReporter.reportNfcUpload(true);
        AssetUploader.startUploadIfIdle(UploadSlots.CHIP_DG01, PhotoResultCallback.PAGE1_CALLBACK);
        eventReporter.reportNfcUpload(false);
        AssetUploader.startUploadIfIdle(UploadSlots.CHIP_DG02, code -> reportFaceResult(code));
        AssetUploader.startUploadIfIdle(UploadSlots.CHIP_DG07, FaceResultCallback.VIDEO_CALLBACK);
    }

    public static void startFf2Upload(FeatureSessionResult result) {
        BackendEventReporter.INSTANCE.reportF2fUpload();
        // FF2_CALLBACK is mode 2, which reports reportF2fUploadResponse to pair with
        // reportF2fUpload.
        AssetUploader.startUploadIfIdle(UploadSlots.FF2, VideoResultCallback.FF2_CALLBACK);
    }

    public static void startFlowUploads(FeatureSessionResult result, boolean isF2f) {
        // The lambdas below capture this flow, so every response from this call is tagged with the
        // flow chosen here.
        FlowType flow = isF2f? FlowType.F2F_FLOW: FlowType.IDV_FLOW;
        BackendEventReporter eventReporter = BackendEventReporter.INSTANCE;

        eventReporter.reportFlowStart(flow);
        if(isF2f) {
            AssetUploader.startUploadIfIdle(UploadSlots.FF1, code -> reportFlowResult(flow, code));
        } else {
            // Both branches end in reportFlowResponse: the lambda directly, FlowResultCallback
            // mode 0 through forwardFlowResult.
            AssetUploader.startUploadIfIdle(UploadSlots.PHOTO, new FlowResultCallback(flow, 0));
        }
        //noinspection ConstantConditions
        if(getLivenessVideoUri(result) != null) {
            // Started only when a liveness video path exists, matching queueVideoUploads; its
            // response goes to reportPflVideoUploadResponse.
            eventReporter.reportPflVideoUpload(flow);
            AssetUploader.startUploadIfIdle(UploadSlots.PFL_VIDEO,
                    code -> setFlowResult(flow, code));
        }
    }

    public static void startFaceUploads(FeatureSessionResult result) {
        // Reports no start event, and both listeners end in empty methods, so this path sends
        // nothing to BackendEventReporter.
        AssetUploader.startUploadIfIdle(UploadSlots.PHOTO, FaceResultCallback.FACE_CALLBACK);
        //noinspection ConstantConditions
        if(getLivenessVideoUri(result) != null) {
            AssetUploader.startUploadIfIdle(UploadSlots.AFL_VIDEO, VideoResultCallback.VIDEO_FACE);
        }
    }

    // =========== Clear steps ==============

    public static void clearPage0Upload() {
        AssetUploader.cancelUpload(UploadSlots.PAGE0);
    }
    public static void clearPage1Upload() {
        AssetUploader.cancelUpload(UploadSlots.PAGE1);
    }
    public static void clearChipUploads() {
        AssetUploader.cancelUpload(UploadSlots.CHIP_DG01);
        AssetUploader.cancelUpload(UploadSlots.CHIP_DG02);
        AssetUploader.cancelUpload(UploadSlots.CHIP_DG07);
    }
    public static void clearFrontUploads(boolean isF2f) {
        // Cancels the same front slot queueVideoUploads chose, and the PFL video slot whether or
        // not one was queued.
        if (isF2f) {
            AssetUploader.cancelUpload(UploadSlots.FF1);
        } else {
            AssetUploader.cancelUpload(UploadSlots.PHOTO);
        }
        AssetUploader.cancelUpload(UploadSlots.PFL_VIDEO);
    }
    public static void clearSuppUpload() {
        AssetUploader.cancelUpload(UploadSlots.SUPP);
    }
    public static void clearPhotoAndVideo() {
        AssetUploader.cancelUpload(UploadSlots.PHOTO);
        AssetUploader.cancelUpload(UploadSlots.AFL_VIDEO);
    }


    // ========================= Event callbacks =====================================

    // ====== VIDEO callbacks ======
    private static void reportVideoResult(int code) {
        // Sdc responses: true for the PAGE0 upload through forwardPage0Result, false for PAGE1
        // through forwardVideoResult.
        BackendEventReporter.INSTANCE.reportSdcUploadResponse(true, code);
    }
    private static void reportVideoFailure(int code) {
        BackendEventReporter.INSTANCE.reportSdcUploadResponse(false, code);
    }

    @SuppressWarnings("EmptyMethod")
    private static void ignoreVideoEvent(int code) {
    }

    // ====== FLOW callbacks ======

    private static void reportIdvResult(FlowType flow, int code) {
        BackendEventReporter.INSTANCE.reportFlowResponse(flow, code);
    }

    /**
     * Sends the same event as reportIdvResult; this one is reached from the FF1 lambda, the other
     * through FlowResultCallback.
     */
    private static void reportFlowResult(FlowType flow, int code) {
        BackendEventReporter.INSTANCE.reportFlowResponse(flow, code);
    }
    private static void reportFlowState(FlowType flow, int code) {
        BackendEventReporter.INSTANCE.reportPoaUploadResponse(flow, code);
    }
    private static void setFlowResult(FlowType flow, int code) {
        BackendEventReporter.INSTANCE.reportPflVideoUploadResponse(flow, code);
    }

    private static void setDataState(int code) {
        BackendEventReporter.INSTANCE.reportF2fUploadResponse(code);
    }

    private static void reportF2fResult(int code) {
        // Both NFC response reporters differ only in the flag: true is reached from the DG01
        // listener, false from the DG02 lambda.
        BackendEventReporter.INSTANCE.reportNfcUploadResponse(true, code);
    }
    private static void reportFaceResult(int code) {
        BackendEventReporter.INSTANCE.reportNfcUploadResponse(false, code);
    }

    @SuppressWarnings("EmptyMethod")
    private static void ignoreFaceEvent(int code) {
    }

    @SuppressWarnings("EmptyMethod")
    private static void ignoreSuppEvent(int code) {
    }

    // ================= core Utils ================
    private static String getLivenessVideoUri(FeatureSessionResult result) {
        // The stored value must be a String or null, since any other type throws
        // ClassCastException, and result must not be null.
        return (String)result.getDataByKey("livenessVideoUri");
    }

    /** Opens the file at the given path for reading, or returns null if the path is null or empty. */
    private static InputStream openLocalFile(String path) throws FileNotFoundException {
        InputStream stream;
        final boolean emptyPath = path == null || path.isEmpty();
        if(emptyPath) {
            stream = null;
        } else {
            stream = new FileInputStream(path);
        }
        return stream;
    }

    /** Wraps the bytes into a stream, or returns null if there are none. */
    private static InputStream byteArrayStream(byte[] data) {
        InputStream stream;
        if(data != null) {
            stream = new ByteArrayInputStream(data);
        } else {
            stream = null;
        }
        return stream;
    }

    /**
     * A null file gives null; a missing file throws FileNotFoundException, which openUploadStream
     * logs and turns into null.
     */
    private static InputStream fileStream(File file) throws FileNotFoundException {
        InputStream stream;
        if(file != null) {
            stream = new FileInputStream(file);
        } else {
            stream = null;
        }
        return stream;
    }

    /** Opens the data of the given asset type for upload. Returns null if there is none or it fails. */
    public static InputStream openUploadStream(String type) {
        // This lookup runs outside the try, so a null type throws NullPointerException from the
        // String switch instead of returning null.
        FeatureSessionResult result = getFeatureResult(type);
        InputStream stream = null;
        try {
            // Each case picks where the data lives: a cropped image file, the liveness video path,
            // a chip data group byte array or the cached FF2 bitmap; a null result throws inside
            // the try and is logged, giving null, and an unknown type matches no case and also
            // returns null. The caller owns closing the returned stream.
            switch (type) {
                case "page0":
                case "page1":
                case "photo":
                case "ff1":
                case "supp":
                    stream = fileStream(result.getCroppedImageFile());
                    break;
                case "pflvid":
                case "aflvid":
                    //noinspection ConstantConditions
                    stream = openLocalFile(getLivenessVideoUri(result));
                    break;
                case "chipdg01":
                    //noinspection ConstantConditions
                    stream = byteArrayStream((byte[])result.getDataByKey("dg1"));
                    break;
                case "chipdg02":
                    //noinspection ConstantConditions
                    stream = byteArrayStream((byte[])result.getDataByKey("dg2"));
                    break;
                case "chipdg07":
                    //noinspection ConstantConditions
                    stream = byteArrayStream((byte[])result.getDataByKey("dg7"));
                    break;
                case "ff2":
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // This case does not touch result, which is null for ff2; the cached bitmap is
                    // encoded as PNG, which ignores the quality argument 0, and the whole image is
                    // held in memory before streaming.
                    BackendCache.getInstance().getFF2().compress(Bitmap.CompressFormat.PNG, 0, bytes);
                    stream = byteArrayStream(bytes.toByteArray());
                    break;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return stream;
    }

    // ============= Basic helpers ====================

    @SuppressWarnings("ConstantConditions")
    public static FeatureSessionResult getFeatureResult(String type) {
        // photo and ff1 prefer the AFL capture and fall back to PFL, each video type reads only
        // its own capture, and the three chip types share the passport capture; types with no
        // case, such as ff2, give null.
        BackendCache cache = BackendCache.getInstance();
        FeatureSessionResult result = null;
        switch (type) {
            case "photo":
            case "ff1":
                result = cache.getAfl();
                if(result == null) {
                    result = cache.getPfl();
                }
                break;
            case "pflvid":
                result = cache.getPfl();
                break;
            case "aflvid":
                result = cache.getAfl();
                break;
            case "page0":
                result = cache.getIdFront();
                break;
            case "page1":
                result = cache.getIdBack();
                break;
            case "supp":
                result = cache.getPoa();
                break;
            case "chipdg01":
            case "chipdg02":
            case "chipdg07":
                result = cache.getPassport();
                break;
        }
        return result;
    }

    /**
     * The listener classes reach the private reporters only through these forward methods;
     * forwardVideoState, forwardFaceResult and forwardSuppResult end in empty methods.
     */
    public static void forwardFlowState(FlowType flow, int code) {
        reportFlowState(flow, code);
    }

    public static void forwardFlowResult(FlowType flow, int code) {
        reportIdvResult(flow, code);
    }

    public static void forwardDataState(int code) {
        setDataState(code);
    }

    public static void forwardVideoState(int code) {
        ignoreVideoEvent(code);
    }

    public static void forwardPage0Result(int code) {
        reportVideoResult(code);
    }
    public static void forwardPage1Result(int code) {
        reportF2fResult(code);
    }
    public static void forwardVideoResult(int code) {
        reportVideoFailure(code);
    }
    public static void forwardFaceResult(int code) {
        ignoreSuppEvent(code);
    }
    public static void forwardSuppResult(int code) {
        ignoreFaceEvent(code);
    }
}
