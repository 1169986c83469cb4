/*
 * Fixed string keys for session values: the id, JWT, its claims and session limit, API URL and
 * config.
 */
package com.prinovo.sdk.commons;

public class SessionKeys {
    public static final String SESSION_ID = "sessionId";
    public static final String JWT_SESSION_LIMIT = "jwtSessionLimit";
    public static final String JWT_CLAIMS = "jwtClaims";
    public static final String URL_API = "urlApi";
    public static final String JWT = "jwt";
    public static final String CONFIG = "config";
}
