/*
 * Builds the JSON request body for starting document processing. The nested Builder collects flags
 * and optional JSON objects, and build copies them into final fields. getJsonRequestString then
 * assembles the payload from the private builders: device info under clientSideProcessingResult,
 * the identity-document pages, and, depending on the flags, a supplementary-document section,
 * caller optional data and a metadata tag. Each put that throws JSONException is logged and its
 * key is left out, so a string is still returned. Nothing is mutated after construction, so each
 * call rebuilds the payload from scratch.
 */
package com.prinovo.sdk.core;

import android.os.Build;
import android.text.TextUtils;

import com.prinovo.sdk.analytics.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeginProcessingRequestGenerator {
    /**
     * When true, getJsonRequestString adds a DependentProcessingRequests section describing one
     * supplementary document.
     */
    private final boolean poa;
    /**
     * When true, the payload's top-level tag is whatever CaptureMetadata.buildMetadataJson
     * returns.
     */
    private final boolean compoundTag;
    private final boolean dataExtractionOnly;
    /**
     * When true, a back page built from backOptionalData and the Page1 image name follows the
     * front page.
     */
    private final boolean documentBackSide;
    /**
     * The builder sets this together with optionalData and only when that object is non-null, so
     * the put below is never handed null.
     */
    private final boolean hasOptionalData;
    private final JSONObject optionalData;
    /**
     * Front and back data are attached as each page's barcodeReaderReportFromClient entry, and
     * only when non-null.
     */
    private final JSONObject frontOptionalData;
    private final JSONObject backOptionalData;
    private static final String SDK_SOURCE = "Au10tixMobileSdk";
    /**
     * Added to the supplementary document entry only when non-empty; TextUtils.isEmpty treats null
     * as empty.
     */
    private String tag;


    /**
     * Combines the device OS release and model with fixed SDK version and platform strings;
     * buildClientSideProcessingResult places it under mobileClientInfo.
     */
    private JSONObject buildClientInfo() throws JSONException {
        JSONObject clientInfo = new JSONObject();
        clientInfo.put("osVersion", Build.VERSION.RELEASE);
        clientInfo.put("deviceModel", Build.MODEL);
        clientInfo.put("sdkVersion", "2.11.1");
        clientInfo.put("platform", "Android");
        return clientInfo;
    }

    /**
     * Each put has its own try, so a failure on the barcode entry still leaves documentImages in
     * the page.
     */
    private JSONObject buildFrontPage() {
        JSONObject frontPage = new JSONObject();
        if (frontOptionalData != null) {
            try {
                frontPage.put("barcodeReaderReportFromClient", frontOptionalData);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        try {
            frontPage.put("documentImages", buildFrontImages());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return frontPage;
    }

    private JSONObject buildBackPage() {
        JSONObject backPage = new JSONObject();
        if (backOptionalData != null) {
            try {
                backPage.put("barcodeReaderReportFromClient", backOptionalData);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        try {
            backPage.put("documentImages", buildBackImages());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return backPage;
    }

    /**
     * The front page is always first, at index 0, and the back page, when present, is at index 1,
     * in line with the Page0 and Page1 image names.
     */
    private JSONArray buildDocumentPages() {
        JSONArray documentPages = new JSONArray();
        documentPages.put(buildFrontPage());
        if (documentBackSide) {
            documentPages.put(buildBackPage());
        }
        return documentPages;
    }

    /**
     * Each side carries exactly one image entry, wrapped in an array.
     */
    private JSONArray buildFrontImages() {
        JSONArray JSONArray = new JSONArray();
        JSONArray.put(buildFrontImage());
        return JSONArray;
    }

    private JSONArray buildBackImages() {
        JSONArray JSONArray = new JSONArray();
        JSONArray.put(buildBackImage());
        return JSONArray;
    }

    private JSONObject buildFrontImage() {
        JSONObject image = new JSONObject();
        try {
            image.put("imageUri", "documentImage_Page0");
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return image;
    }

    private JSONObject buildBackImage() {
        JSONObject image = new JSONObject();
        try {
            image.put("imageUri", "documentImage_Page1");
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return image;
    }

    /**
     * Each field is put in its own try, so one failure drops only that key; imageSource carries
     * the SDK_SOURCE constant.
     */
    private JSONObject buildIdentityDocumentRequest() {
        JSONObject identityDocumentFromClient = new JSONObject();
        try {
            identityDocumentFromClient.put("imageSource", SDK_SOURCE);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            identityDocumentFromClient.put("isDataExtractionOnly", dataExtractionOnly);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            identityDocumentFromClient.put("documentPages", buildDocumentPages());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return identityDocumentFromClient;
    }

    private JSONObject buildSupplementaryProcessingRequest() throws JSONException {
        JSONObject supplementaryProcessingRequest = new JSONObject();
        supplementaryProcessingRequest.put("SupplementaryDocumentsProcessingRequest", buildSupplementaryDocumentsRequest());
        return supplementaryProcessingRequest;
    }

    private JSONObject buildClientSideProcessingResult() {
        JSONObject clientSideProcessingResult = new JSONObject();
        try {
            clientSideProcessingResult.put("mobileClientInfo", buildClientInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clientSideProcessingResult;
    }

    /**
     * Builds the same single-key object as buildSupplementaryProcessingRequest;
     * getJsonRequestString uses this one when poa is set.
     */
    private JSONObject buildDependentProcessingRequests() throws JSONException {
        JSONObject dependentProcessingRequests = new JSONObject();
        dependentProcessingRequests.put("SupplementaryDocumentsProcessingRequest", buildSupplementaryDocumentsRequest());
        return dependentProcessingRequests;
    }

    private JSONObject buildSupplementaryDocumentsRequest() throws JSONException {
        JSONObject supplementaryDocumentsProcessingRequest = new JSONObject();
        supplementaryDocumentsProcessingRequest.put("imageSource", SDK_SOURCE);
        supplementaryDocumentsProcessingRequest.put("supplementaryDocuments", buildSupplementaryDocumentsArray());
        return supplementaryDocumentsProcessingRequest;
    }


    /**
     * Produces a one-element array: a single supplementary document whose only page refers to a
     * fixed image name, with its purpose sent as the string "1".
     */
    private JSONArray buildSupplementaryDocumentsArray() throws JSONException {
        JSONObject arrayItem = new JSONObject();
        arrayItem.put("documentPages", buildSupplementaryDocumentPages());
        arrayItem.put("supplementaryDocumentPurposes", "1");
        if (!TextUtils.isEmpty(tag)) {
            arrayItem.put("tag", tag);
        }
        JSONArray supplementaryDocumentsArray = new JSONArray();
        supplementaryDocumentsArray.put(arrayItem);
        return supplementaryDocumentsArray;
    }

    private JSONArray buildSupplementaryDocumentPages() {
        JSONArray documentPagesJSONArray = new JSONArray();
        JSONObject documentPagesItem = new JSONObject();
        try {
            documentPagesItem.put("imageUri", "supplementaryDocument0_Page0");
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        documentPagesJSONArray.put(documentPagesItem);
        return documentPagesJSONArray;
    }

    /**
     * With every flag false and no optional data, the result holds only clientSideProcessingResult
     * and identityDocumentProcessingRequest, the latter with a single front page.
     */
    public String getJsonRequestString() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("clientSideProcessingResult", buildClientSideProcessingResult());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            payload.put("identityDocumentProcessingRequest", buildIdentityDocumentRequest());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        if (poa) {
            try {
                payload.put("DependentProcessingRequests", buildDependentProcessingRequests());
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }

        if (hasOptionalData) {
            try {
                // This is the object the builder received, not a copy, so changes made to it
                // before this call appear in the output.
                payload.put("optionalData", optionalData);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }

        if (compoundTag) {
            try {
                payload.put("tag", CaptureMetadata.buildMetadataJson());
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }

        return payload.toString();
    }


    /**
     * Takes a one-time snapshot of the builder's values; later builder calls do not change this
     * generator, although the JSONObject arguments stay shared references.
     */
    private BeginProcessingRequestGenerator(Builder builder) {
        poa = Builder.getPoa(builder);
        compoundTag = Builder.getCompoundTag(builder);
        dataExtractionOnly = Builder.getDataExtractionOnly(builder);
        documentBackSide = Builder.getDocumentBackSide(builder);
        hasOptionalData = Builder.getHasOptionalData(builder);
        optionalData = Builder.getOptionalData(builder);
        frontOptionalData = Builder.getFrontOptionalData(builder);
        backOptionalData = Builder.getBackOptionalData(builder);
    }

    /**
     * Every setter returns the builder for chaining; unset flags default to false and unset JSON
     * objects stay null, which leaves their sections out of the payload.
     */
    public static final class Builder {
        private boolean poa = false;
        private boolean compoundTag = false;
        private boolean dataExtractionOnly = false;
        private boolean documentBackSide = false;
        private boolean hasOptionalData = false;
        private JSONObject optionalData;
        private JSONObject frontOptionalData;
        private JSONObject backOptionalData;


        public Builder() {
        }

        public BeginProcessingRequestGenerator build() {
            return new BeginProcessingRequestGenerator(this);
        }

        public Builder isDataExtractionOnly(boolean val) {
            dataExtractionOnly = val;
            return this;
        }

        public Builder withBackOptionalData(JSONObject val) {
            backOptionalData = val;
            return this;
        }

        public Builder withCompoundTag(boolean val) {
            compoundTag = val;
            return this;
        }

        public Builder withDocumentBackSide(boolean val) {
            documentBackSide = val;
            return this;
        }

        public Builder withFrontOptionalData(JSONObject val) {
            frontOptionalData = val;
            return this;
        }

        public Builder withOptionalData(JSONObject val) {
            // The flag is derived from the argument, so a later call with null turns optional data
            // off again.
            hasOptionalData = val != null;
            optionalData = val;
            return this;
        }

        public Builder withPoa(boolean val) {
            poa = val;
            return this;
        }

        public static boolean getPoa(Builder builder) {
            return builder.poa;
        }

        public static boolean getCompoundTag(Builder builder) {
            return builder.compoundTag;
        }

        public static boolean getDataExtractionOnly(Builder builder) {
            return builder.dataExtractionOnly;
        }

        public static boolean getDocumentBackSide(Builder builder) {
            return builder.documentBackSide;
        }

        public static boolean getHasOptionalData(Builder builder) {
            return builder.hasOptionalData;
        }

        public static JSONObject getOptionalData(Builder builder) {
            return builder.optionalData;
        }

        public static JSONObject getFrontOptionalData(Builder builder) {
            return builder.frontOptionalData;
        }

        public static JSONObject getBackOptionalData(Builder builder) {
            return builder.backOptionalData;
        }
    }


}
