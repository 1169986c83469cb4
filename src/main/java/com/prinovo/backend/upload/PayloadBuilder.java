/*
 * Builds the JSON body for each backend request kind. writeRequest checks that the root is a
 * JSONObject and dispatches on the request's class to one of four writers, each of which stores
 * its result under requestPayload in that root. A root of another type or an unmatched request
 * class leaves the root untouched. JSON errors inside the writers are logged, not thrown, and
 * leave requestPayload either unset or partly built.
 */
package com.prinovo.backend.upload;

import com.prinovo.backend.SessionPayload;

import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.factory.Face2FaceRequest;
import com.prinovo.backend.factory.IDVRequest;
import com.prinovo.backend.factory.NFCRequest;
import com.prinovo.backend.factory.ProofOfAddressRequest;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.CaptureMetadata;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder extends com.prinovo.backend.base.PayloadBuilder {

    @Override
    public void writeRequest(BaseRequestFactory rq, Object payloadRoot) throws IOException {
        if (payloadRoot instanceof JSONObject) {
            JSONObject root = (JSONObject) payloadRoot;

            if (rq instanceof IDVRequest) {
                writeIdvPayload((IDVRequest) rq, root);
            }
            else if (rq instanceof Face2FaceRequest) {
                writeFace2FacePayload((Face2FaceRequest) rq, root);
            }
            else if (rq instanceof NFCRequest) {
                writeNfcPayload((NFCRequest) rq, root);
            }
            else if (rq instanceof ProofOfAddressRequest) {
                writeProofOfAddressPayload((ProofOfAddressRequest) rq, root);
            }
        }
    }

    public void writeIdvPayload(IDVRequest rq, JSONObject payloadRoot) throws IOException {
        // Each flag gates both reading that capture's data and listing its asset below, so for a
        // set flag getRequestType must return a payload that carries a feature result.
        boolean isID = rq.hasRequestType(1);
        boolean isPassport = rq.hasRequestType(2);
        boolean isSupporting = rq.hasRequestType(5);
        boolean isPLV = rq.hasRequestType(3);
        boolean isSelfie = rq.hasRequestType(8);

        JSONObject page0 = null;
        JSONObject page1 = null;
        JSONObject face = null;

        if(isID) {
            // optionalData must hold a JSONObject or be absent; when absent, page0 stays null and
            // the page is not written into documentPages.
            SessionPayload page0Payload = rq.getRequestType(1);
            FeatureSessionResult page0Result = page0Payload.getFeatureResult();
            //noinspection ConstantConditions
            page0 = (JSONObject) page0Result.getDataByKey("optionalData");
        }
        if(isPassport) {
            SessionPayload page1Payload = rq.getRequestType(2);
            FeatureSessionResult page1Result = page1Payload.getFeatureResult();
            //noinspection ConstantConditions
            page1 = (JSONObject) page1Result.getDataByKey("optionalData");
        }
        if(isSelfie) {
            SessionPayload faceSelfiePayload = rq.getRequestType(8);
            FeatureSessionResult faceSelfieResult = faceSelfiePayload.getFeatureResult();
            //noinspection ConstantConditions
            face = (JSONObject) faceSelfieResult.getDataByKey("optionalData");
        }

        // Stays null when there is no supporting capture; when there is one, a missing uploadOnly
        // value defaults to false, and a present one must be a Boolean for the cast.
        Boolean isUploadOnly = null;
        if(isSupporting) {
            SessionPayload supPayload = rq.getRequestType(5);
            FeatureSessionResult supResult = supPayload.getFeatureResult();
            isUploadOnly = (Boolean) supResult.getDataByKey("uploadOnly");
            if (isUploadOnly == null) {
                isUploadOnly = Boolean.FALSE;
            }
        }

        JSONObject requestPayload = new JSONObject();

        JSONArray assetTypesToInclude = new JSONArray();
        if(isID) {
            assetTypesToInclude.put("page0");
        }
        if(isPassport) {
            assetTypesToInclude.put("page1");
        }
        // isSupporting is tested first, so the null isUploadOnly of a request without a supporting
        // capture is never unboxed; an upload-only supporting capture is left out of the asset
        // list.
        if(isSupporting && !isUploadOnly) {
            assetTypesToInclude.put("supp");
        }
        // Either the type 3 capture or the selfie adds photo, and only once. Example: ID plus
        // selfie gives [page0, photo]; passport plus an upload-only supporting capture gives
        // [page1].
        if(isPLV || isSelfie) {
            assetTypesToInclude.put("photo");
        }

        JSONObject identityDocumentProcessingRequest = null;
        // Built only when at least one page carried optionalData. Example: page0 absent and page1
        // present gives documentPages [{}, {barcodeReaderReportFromClient: page1}]; page0 alone
        // gives a single entry.
        if(page0 != null || page1 != null) {
            try {
                identityDocumentProcessingRequest = new JSONObject();
                JSONArray documentPages = new JSONArray();

                if(page0 != null) {
                    JSONObject documentPage = new JSONObject();
                    documentPage.put("barcodeReaderReportFromClient", page0);
                    documentPages.put(documentPage);
                } else {
                    // An empty first page keeps the second page in its position
                    JSONObject documentPage = new JSONObject();
                    documentPages.put(documentPage);
                }

                if(page1 != null) {
                    JSONObject documentPage = new JSONObject();
                    documentPage.put("barcodeReaderReportFromClient", page1);
                    documentPages.put(documentPage);
                }
                identityDocumentProcessingRequest.put("documentPages", documentPages);
            } catch (Exception e) {
                // The object was created before the puts, so after a logged failure whatever was
                // built so far is still attached to the payload below.
                Logger2.logException(e);
            }
        }

        try {
            // The empty object makes the key present even with no page data; it is replaced below
            // when page data was built.
            requestPayload.put("identityDocumentProcessingRequest", new JSONObject());

            requestPayload.put("assetTypesToInclude", assetTypesToInclude);

            if(identityDocumentProcessingRequest != null) {
                requestPayload.put("identityDocumentProcessingRequest", identityDocumentProcessingRequest);
            }

            // Only a selfie whose result carried optionalData adds the fixed client info and
            // echoes that data under optionalData.
            if(face != null) {
                // Construct Json object with {"mobileClientInfo":{"Platform":"Android"}}
                requestPayload.put("clientSideProcessingResult",
                        new JSONObject("{\"mobileClientInfo\":{\"Platform\":\"Android\"}}"));
                requestPayload.put("optionalData", face);
            }

            //noinspection ConstantConditions
            requestPayload.put("tag", CaptureMetadata.buildMetadataJson());

            // Attached last, so a JSONException from any put above leaves the root without
            // requestPayload at all.
            payloadRoot.put("requestPayload", requestPayload);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Writes the type 6 payload's personal details, rendered to a JSON string by the inherited
     * buildPayload and parsed back into an object; a missing payload writes nothing, and a string
     * that fails to parse is logged and also writes nothing.
     */
    public void writeProofOfAddressPayload(ProofOfAddressRequest rq, JSONObject payloadRoot) throws IOException {
        SessionPayload payload = rq.getRequestType(6);
        if (payload != null) {
            try {
                String payloadStr = buildPayload(payload.getPersonalDetails());
                JSONObject requestPayload = new JSONObject(payloadStr);

                payloadRoot.put("requestPayload", requestPayload);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Writes a fixed chip request naming parts DG01 and DG02 plus the capture metadata tag;
     * nothing is read from rq.
     */
    public void writeNfcPayload(NFCRequest rq, JSONObject payloadRoot) throws IOException {
        try {
            JSONObject requestPayload = new JSONObject();
            JSONObject chipInnerPayload = new JSONObject();

            chipInnerPayload.put("ProvidedChipDataPartNames", "DG01,DG02");
            requestPayload.put("ChipProcessingRequest", chipInnerPayload);

            //noinspection ConstantConditions
            requestPayload.put("tag", CaptureMetadata.buildMetadataJson());

            payloadRoot.put("requestPayload", requestPayload);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Unlike the IDV and NFC writers, the metadata tag is converted to a string and nested inside
     * faceTofaceComparisonRequest rather than put at the top level of requestPayload.
     */
    public void writeFace2FacePayload(Face2FaceRequest rq, JSONObject payloadRoot) throws IOException {
        try {
            JSONObject requestPayload = new JSONObject();
            //noinspection ConstantConditions
            String tagString = String.valueOf(CaptureMetadata.buildMetadataJson());
            JSONObject faceTofaceComparisonRequest = new JSONObject();
            faceTofaceComparisonRequest.put("tag", tagString);
            requestPayload.put("faceTofaceComparisonRequest", faceTofaceComparisonRequest);

            payloadRoot.put("requestPayload", requestPayload);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
}
