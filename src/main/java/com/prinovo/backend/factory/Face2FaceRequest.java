/*
 * Builds a face-to-face comparison request. Setters add payloads to the base factory,
 * hasMinimumRequirement accepts the request only once types 3 and 7 are both present, and getPath
 * names the endpoint.
 */
package com.prinovo.backend.factory;

import android.graphics.Bitmap;

import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class Face2FaceRequest extends BaseRequestFactory {

    @Override
    public boolean hasMinimumRequirement() {
        // 3: face liveness, 7: face for comparison
        return hasRequestType(3) &&
                hasRequestType(7);
    }
    @Override
    public String getPath() {
        return "/FaceToFaceComparison/v1/BeginProcessingRequest";
    }
    public Face2FaceRequest setFaceLiveness(FeatureSessionResult results) {
        addRequestType(new SessionPayload(results, 3));
        return this;
    }
    /**
     * This bitmap payload is built without a type argument, so its type comes from the
     * SessionPayload constructor; the setter returns this for chaining.
     */
    public Face2FaceRequest setFaceForComparison(Bitmap bitmap) {
        addRequestType(new SessionPayload(bitmap));
        return this;
    }
}
