package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * Result of the helmet check: the frame holding the helmet, hat and no-headwear scores.
 */
public class HelmetDetectionResult extends FeatureSessionResult {
    public HelmetDetectionResult(Au10Update frame) {
        super(frame);
    }
}
