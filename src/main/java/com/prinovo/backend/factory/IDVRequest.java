/*
 * Builds an identity document request. Chained setters add typed session payloads to the base
 * factory. Only the type 1 payload is required, and the others are optional extras.
 */
package com.prinovo.backend.factory;

import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class IDVRequest extends BaseRequestFactory {
    /**
     * Passes as soon as a type 1 payload exists; payloads of types 2, 3, 5 and 8 never block the
     * request.
     */
    @Override
    public boolean hasMinimumRequirement() {
        // 1: ID front
        return hasRequestType(1);
    }

    @Override
    public String getPath() {
        // The same path as NFCRequest; the two differ only in which payloads they require.
        return "/IdentityDocuments/v1/BeginProcessingRequest";
    }

    public IDVRequest setIDFront(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result, 1));
        return this;
    }
    public IDVRequest setIDBack(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result,2));
        return this;
    }
    public IDVRequest setFaceLiveness(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result,3));
        return this;
    }
    public IDVRequest setProofOfAddress(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result,5));
        return this;
    }
    public IDVRequest setActiveLiveness(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result,8));
        return this;
    }

}
