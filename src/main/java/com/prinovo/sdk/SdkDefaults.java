/*
 * Holds fallback values; by default the feature module type is NOT_SET.
 */
package com.prinovo.sdk;

import com.prinovo.sdk.protocol.FeatureModuleType;

public class SdkDefaults {

    public static class ProtocolDefaults {

        public static final FeatureModuleType DEFAULT_PROTOCOL = FeatureModuleType.NOT_SET;

    }

}
