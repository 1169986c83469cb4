package com.prinovo.sdk.core;

/**
 * Told by Au10xCore when the session's JWT has expired, so the screen can end the session.
 */
public interface JwtExpirationListener {
    void onJwtSessionExpired();
}
