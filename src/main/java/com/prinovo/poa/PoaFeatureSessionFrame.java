package com.prinovo.poa;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame;

/**
 * A frame of the proof-of-address capture; read like a document frame.
 */
public class PoaFeatureSessionFrame extends SmartDocumentFeatureSessionFrame {
    public PoaFeatureSessionFrame(Au10Update update) {
        super(update);
    }
}
