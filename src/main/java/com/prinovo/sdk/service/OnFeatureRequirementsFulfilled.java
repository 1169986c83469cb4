package com.prinovo.sdk.service;

/**
 * Told whether everything a feature needs before it starts (e.g. the screen-recording consent of
 * face liveness) was granted.
 */
public interface OnFeatureRequirementsFulfilled {
    void onFeatureRequirementsFulfilledListener(Boolean fulfilled);
}
