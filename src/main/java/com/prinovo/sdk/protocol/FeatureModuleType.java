/*
 * Enumerates the feature module kinds, each paired with a module name string.
 */
package com.prinovo.sdk.protocol;

public enum FeatureModuleType
{
    NOT_SET ("N/A"),
    FACE ("SelfieFeatureModule"),
    DOCUMENT ("DocumentFeatureModule"),
    PASSPORT_NFC ("NfcFeatureModule");

    private final String moduleName;

    FeatureModuleType (String moduleName)
    {
        this.moduleName = moduleName;
    }

    public static FeatureModuleType fromName (String name)
    {
        // Looks up by constant name such as FACE, not by module name; an unknown name throws
        // IllegalArgumentException.
        return FeatureModuleType.valueOf (FeatureModuleType.class, name);
    }

    public String getModuleName ()
    {
        return moduleName;
    }

    public static FeatureModuleType[] allValues()
    {
        return FeatureModuleType.values().clone();
    }
}
