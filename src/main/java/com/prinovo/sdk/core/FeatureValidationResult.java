package com.prinovo.sdk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a feature can run on this device: its required capabilities (camera, models, NFC...) and
 * the permissions still missing.
 */
public class FeatureValidationResult {
    private final boolean requiredFeaturesAvailable;
    private final List<String> missingPermissions;

    public FeatureValidationResult(boolean requiredFeaturesAvailable, List<String> missingPermissions) {
        this.requiredFeaturesAvailable = requiredFeaturesAvailable;
        this.missingPermissions = missingPermissions != null ? missingPermissions : new ArrayList<>();
    }

    public boolean isRequiredFeaturesAvailable() {
        return requiredFeaturesAvailable;
    }

    /** True when the device has what the feature needs and every permission is granted. */
    public boolean isAvailable() {
        return requiredFeaturesAvailable && missingPermissions.isEmpty();
    }

    public boolean isRequiredPermissionsGranted() {
        return missingPermissions.isEmpty();
    }

    public List<String> getMissingPermissions() {
        return missingPermissions;
    }
}
