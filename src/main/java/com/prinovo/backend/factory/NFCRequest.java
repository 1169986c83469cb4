/*
 * Builds a passport request that posts to the identity documents endpoint. It is ready only when
 * the type 4 and type 3 payloads have both been added through the chained setters.
 */
package com.prinovo.backend.factory;

import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class NFCRequest extends BaseRequestFactory  {
    @Override
    public boolean hasMinimumRequirement() {
        // 4: passport (NFC), 3: face liveness
        return hasRequestType(4) && hasRequestType(3);
    }

    @Override
    public String getPath() {
        return "/IdentityDocuments/v1/BeginProcessingRequest";
    }


    /**
     * Each setter returns this, so the calls can be chained.
     */
    public NFCRequest setPassportResult(FeatureSessionResult featureSessionResult) {
        addRequestType(new SessionPayload(featureSessionResult, 4));
        return this;
    }
    public NFCRequest setFaceLiveness(FeatureSessionResult results) {
        addRequestType(new SessionPayload(results, 3));
        return this;
    }
}
