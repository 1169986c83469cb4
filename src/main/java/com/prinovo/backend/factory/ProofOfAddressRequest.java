/*
 * Builds a supplementary document request from a type 5 result and a personal details payload.
 * Readiness also requires the stored details to be complete.
 */
package com.prinovo.backend.factory;

import com.prinovo.backend.PersonalDetails;
import com.prinovo.backend.SessionPayload;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.sdk.protocol.FeatureSessionResult;

public class ProofOfAddressRequest extends BaseRequestFactory {

    /**
     * Needs a type 6 payload to exist. hasMinimumRequirement only reaches this call after
     * hasRequestType(6) passes, because && short-circuits. An empty address, first name or last
     * name gives false.
     */
    private boolean hasValidPersonalDetails() {
        PersonalDetails details = getRequestType(6).getPersonalDetails();
        return !details.getAddress().isEmpty() && !details.getFirstName().isEmpty() && !details.getLastName().isEmpty();
    }

    @Override
    public boolean hasMinimumRequirement() {
        // 5: proof of address, 6: personal details
        return hasRequestType(5) &&
                hasRequestType(6) &&
                hasValidPersonalDetails();
    }

    @Override
    public String getPath() {
        return "/SupplementaryDocuments/v1/BeginProcessingRequest";
    }

    public ProofOfAddressRequest setProofOfAddress(FeatureSessionResult result) {
        addRequestType(new SessionPayload(result, 5));
        return this;
    }
    public ProofOfAddressRequest setPersonalDetails(PersonalDetails personalDetails) {
        // No type is passed here, so the payload's type comes from the SessionPayload constructor.
        addRequestType(new SessionPayload(personalDetails));
        return this;
    }
}
