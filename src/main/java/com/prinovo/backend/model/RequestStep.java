/*
 * Lists the steps of the backend exchange, mostly as request and response pairs, each carrying the
 * label sent with telemetry; lookups go by constant name.
 */
package com.prinovo.backend.model;

public enum RequestStep {
    CREATE("Create"),
    CREATE_RESPONSE("CreateResponse"),

    UPLOAD_SDC_FRONT("UploadSDCFront"),
    UPLOAD_SDC_FRONT_RESPONSE("UploadSDCFrontResponse"),

    UPLOAD_SDC_BACK("UploadSDCBack"),
    UPLOAD_SDC_BACK_RESPONSE("UploadSDCBackResponse"),

    UPLOAD_PFL("UploadPFL"),
    UPLOAD_PFL_RESPONSE("UploadPFLResponse"),

    UPLOAD_PFL_VIDEO("UploadPFLVideo"),
    UPLOAD_PFL_VIDEO_RESPONSE("UploadPFLVideoResponse"),

    UPLOAD_POA("UploadPOA"),
    UPLOAD_POA_RESPONSE("UploadPOAResponse"),

    PROCESS("Process"),
    RESPONSE("Response"),

    /**
     * These labels begin in lower case, unlike the earlier ones, so a label is not a uniform
     * transform of its constant name.
     */
    UPLOAD_DG1("uploadDG1"),
    UPLOAD_DG1_RESPONSE("uploadDG1Response"),

    UPLOAD_DG2("uploadDG2"),
    UPLOAD_DG2_RESPONSE("uploadDG2Response"),

    UPLOAD_FF1("uploadFF1"),
    UPLOAD_FF2("uploadFF2"),

    UPLOAD_FF1_RESPONSE("uploadFF1Response"),
    UPLOAD_FF2_RESPONSE("uploadFF2Response");

    private String label;

    RequestStep(String label) {
        this.label = label;
    }

    public static RequestStep fromName(String name) {
        // Expects the constant name, such as "UPLOAD_DG1"; the label "uploadDG1" or an unknown
        // name throws IllegalArgumentException.
        return RequestStep.valueOf(RequestStep.class, name);
    }

    public String getLabel() {
        return label;
    }

    public static RequestStep[] copyValues() {
        return RequestStep.values().clone();
    }

    /** The label sent with telemetry events. */
    public String getStringValue() {
        return label;
    }
}
