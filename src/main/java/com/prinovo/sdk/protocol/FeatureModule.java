/*
 * Base for feature modules, holding a mutable public module type that starts at the SDK's default
 * protocol.
 */
package com.prinovo.sdk.protocol;

import com.prinovo.sdk.SdkDefaults;

public abstract class FeatureModule
{
    public FeatureModuleType type = SdkDefaults.ProtocolDefaults.DEFAULT_PROTOCOL;

    public FeatureModuleType getType ()
    {
        return type;
    }

    public void setType (FeatureModuleType type)
    {
        this.type = type;
    }
}
