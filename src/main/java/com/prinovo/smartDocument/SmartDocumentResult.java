package com.prinovo.smartDocument;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * Result of a document capture: the accepted frame (and its image), marked when the image came
 * from an upload rather than the camera.
 */
public class SmartDocumentResult extends FeatureSessionResult {
    public SmartDocumentResult(Au10Update update) {
        super(update);
    }

    public SmartDocumentResult(Au10Update update, boolean isUpload) {
        super(update, isUpload);
    }
}
