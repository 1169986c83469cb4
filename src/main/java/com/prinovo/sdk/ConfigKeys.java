/*
 * Holds the string keys of the configuration JSON: top-level section names, plus the field names
 * used inside those sections.
 */
package com.prinovo.sdk;

/***
 * Keys of the configuration JSON.
 */


public class ConfigKeys {

    // Sdk-configuration parameters
    public static final String LICENSING = "Licensing";
    /**
     * Section keys are capitalised while field keys are camelCase, and JSON lookups are
     * case-sensitive.
     */
    public static final String NETWORKING = "Networking";
    public static final String ANALYTICS = "Analytics";
    public static final String SDK_CONF = "SdkConf";
    
    
    // Generic
    public static final String URL = "url";
    public static final String HEADERS = "headers";
    public static final String DISABLE_FUNCTION = "disableFunction";

    // Analytics
    public static final String SEND_EVENT = "sendEvent";

    // Licensing
    public static final String TOKEN_ID = "tokenId";



}
