package com.prinovo.backend.model;

/**
 * Where the backend flow reports its events: flow start and response, uploads of each capture
 * and their responses, processing and its response.
 */
public interface SessionEventSink {
    void reportFlowStart(FlowType category);

    void reportFlowResponse(FlowType category, int statusCode);

    void reportSdcUpload(boolean front);

    void reportSdcUploadResponse(boolean front, int statusCode);

    void reportPflVideoUpload(FlowType category);

    void reportPflVideoUploadResponse(FlowType category, int statusCode);

    void reportPoaUpload(FlowType category);

    void reportPoaUploadResponse(FlowType category, int statusCode);

    void reportProcess(FlowType category);

    void reportResponse(FlowType category, int statusCode);
}
