/*
 * Holds one of three payloads, tagged by an int kind: a FeatureSessionResult with a caller-chosen
 * kind, PersonalDetails with kind 6, or a Bitmap with kind 7. Each constructor sets only its own
 * field, so the getters for the other two return null.
 */
package com.prinovo.backend;

import android.graphics.Bitmap;

import com.prinovo.sdk.protocol.FeatureSessionResult;

public class SessionPayload {
    private FeatureSessionResult featureResult;
    private Bitmap bitmap;
    private PersonalDetails personalDetails;
    private final int kind;

    /**
     * The caller supplies the kind here, and nothing checks it against 6 or 7.
     */
    public SessionPayload(FeatureSessionResult featureResult, int kind) {
        this.featureResult = featureResult;
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public FeatureSessionResult getFeatureResult() {
        return this.featureResult;
    }

    public PersonalDetails getPersonalDetails() {
        return this.personalDetails;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public SessionPayload(PersonalDetails pi) {
        this.personalDetails = pi;
        this.kind = 6;
    }

    public SessionPayload(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.kind = 7;
    }
}
