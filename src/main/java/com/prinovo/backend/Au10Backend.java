/*
 * Builds verification requests from the session results held in the BackendCache singleton and
 * sends them through the BackendService singleton. Each caller's callback is wrapped so that every
 * response is also reported to BackendEventReporter with its flow type. The four send methods
 * share one shape: build a payload, copy in whichever cached results are non-null, send through
 * sendRequest, then report that the flow is being processed. sendRequest does not reach the
 * network when Au10xCore reports offline mode and answers the callback with an error instead.
 * Media upload is gated the same way, plus a session scope check.
 */
package com.prinovo.backend;

import com.prinovo.backend.network.BackendService;

import android.graphics.Bitmap;

import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.factory.Face2FaceRequest;
import com.prinovo.backend.factory.IDVRequest;
import com.prinovo.backend.factory.NFCRequest;
import com.prinovo.backend.factory.ProofOfAddressRequest;
import com.prinovo.backend.model.FlowType;
import com.prinovo.sdk.commons.SessionTracker;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class Au10Backend {

    public static final String ERROR_MEDIA_UPLOAD_FAILED = "media upload failed";
    public static final String ERROR_PARSING_REQUEST = "error parsing request";
    public static final String ERROR_PARSING_RESPONSE = "error parsing response";
    public static final String ERROR_REQUIREMENTS_NOT_MET = "requirements not met";
    public static final String ERROR_SDK_NOT_PREPARED = "SDK not prepared";

    /**
     * Media type keys passed to uploadMedia and matched in BackendCache's media switch; any other
     * string passes the gates but starts no upload.
     */
    public static final String MEDIA_AFL = "afl";
    public static final String MEDIA_F2F = "f2f";
    public static final String MEDIA_ID_BACK = "idback";
    public static final String MEDIA_ID_FRONT = "idfront";
    public static final String MEDIA_PASSPORT = "passport";
    public static final String MEDIA_PFL = "pfl";
    public static final String MEDIA_POA = "poa";

    /**
     * Fetched once at class initialisation, so every call here, including cancelRequest, uses the
     * same service instance.
     */
    private static final BackendService manager = BackendService.getInstance();

    public static void cancelRequest() {
        manager.cancelPendingTasks();
    }

    public static void sendFace2Face(Bitmap faceBitmap, BackendCallback callback) {
        Face2FaceRequest payload = new Face2FaceRequest();
        BackendCache cache = BackendCache.getInstance();

        // A null bitmap leaves the comparison face unset rather than failing; the payload is sent
        // either way.
        if (faceBitmap != null) {
            payload.setFaceForComparison(faceBitmap);
        }

        FeatureSessionResult pfl = cache.getPfl();
        if (pfl != null) {
            payload.setFaceLiveness(pfl);
        }

        sendRequest(payload, new BackendCallback() {
            @Override
            public void onError(FeatureSessionError error) {
                callback.onError(error);
                // The caller's callback runs before the response is reported, and errors are
                // always reported as 400 and successes as 200, whatever the underlying failure
                // was.
                BackendEventReporter.INSTANCE.reportResponse(FlowType.F2F_FLOW, 400);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.F2F_FLOW, 200);
            }
        });
        // Reported after sendRequest returns, so when a callback fires synchronously, as in the
        // offline branch, the 400 response is reported before this process event.
        BackendEventReporter.INSTANCE.reportProcess(FlowType.F2F_FLOW);
    }

    public static void sendIDVerification(BackendCallback callback) {
        IDVRequest payload = new IDVRequest();
        BackendCache cache = BackendCache.getInstance();

        FeatureSessionResult idFront = cache.getIdFront();
        if (idFront != null) {
            payload.setIDFront(idFront);
        }

        FeatureSessionResult idBack = cache.getIdBack();
        if (idBack != null) {
            payload.setIDBack(idBack);
        }

        // Active liveness takes priority: the passive result is attached only when no active
        // result is cached, so a session holding both sends just the active one.
        FeatureSessionResult afl = cache.getAfl();
        if (afl != null) {
            payload.setActiveLiveness(afl);
        } else {
            FeatureSessionResult pfl = cache.getPfl();
            if (pfl != null) {
                payload.setFaceLiveness(pfl);
            }
        }

        // A cached proof of address also goes into ID verification, in addition to its own request
        // in sendProofOfAddress.
        FeatureSessionResult poa = cache.getPoa();
        if (poa != null) {
            payload.setProofOfAddress(poa);
        }

        sendRequest(payload, new BackendCallback() {
            @Override
            public void onError(FeatureSessionError error) {
                callback.onError(error);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.IDV_FLOW, 400);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.IDV_FLOW, 200);
            }
        });
        BackendEventReporter.INSTANCE.reportProcess(FlowType.IDV_FLOW);
    }

    public static void sendPassport(BackendCallback callback) {
        NFCRequest payload = new NFCRequest();
        BackendCache cache = BackendCache.getInstance();

        FeatureSessionResult passport = cache.getPassport();
        if (passport != null) {
            payload.setPassportResult(passport);
        }

        FeatureSessionResult pfl = cache.getPfl();
        if (pfl != null) {
            payload.setFaceLiveness(pfl);
        }

        sendRequest(payload, new BackendCallback() {
            @Override
            public void onError(FeatureSessionError error) {
                callback.onError(error);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.NFC_FLOW, 400);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.NFC_FLOW, 200);
            }
        });
        BackendEventReporter.INSTANCE.reportProcess(FlowType.NFC_FLOW);
    }

    public static void sendProofOfAddress(PersonalDetails personalDetails, BackendCallback callback) {
        ProofOfAddressRequest payload = new ProofOfAddressRequest();
        BackendCache cache = BackendCache.getInstance();

        if (personalDetails != null) {
            payload.setPersonalDetails(personalDetails);
        }

        FeatureSessionResult poa = cache.getPoa();
        if (poa != null) {
            payload.setProofOfAddress(poa);
        }

        sendRequest(payload, new BackendCallback() {
            @Override
            public void onError(FeatureSessionError error) {
                callback.onError(error);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.POA, 400);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                BackendEventReporter.INSTANCE.reportResponse(FlowType.POA, 200);
            }
        });
        BackendEventReporter.INSTANCE.reportProcess(FlowType.POA);
    }

    public static void sendRequest(BaseRequestFactory request, BackendCallback callback) {
        // In offline mode no network call is made; the callback receives an error coded
        // GENERAL_ERROR synchronously on the calling thread.
        if (Au10xCore.isOffline()) {
            FeatureSessionError sessionError = new FeatureSessionError("Error occurred: Feature is not licensed");
            sessionError.setErrorCode(SdkErrorType.GENERAL_ERROR.getCode());
            callback.onError(sessionError);
        } else {
            manager.send(request, callback);
        }
    }

    public static void uploadMedia(String mediaType) {
        // Needs both the session's media scope and online mode, otherwise the call is silently
        // dropped; the upload itself runs on a new thread in BackendCache.
        if (SessionTracker.hasScope("media") && !Au10xCore.isOffline()) {
            BackendCache.getInstance().uploadMedia(mediaType);
        }
    }
}
