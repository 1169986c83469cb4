package com.prinovo.poa;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.SmartDocumentResult;

/**
 * Result of a proof-of-address capture: the accepted frame, marked when it was uploaded.
 */
public class PoaResult extends SmartDocumentResult {
    public PoaResult(Au10Update frame) {
        super(frame);
    }

    public PoaResult(Au10Update frame, boolean isUpload) {
        super(frame, isUpload);
    }
}
