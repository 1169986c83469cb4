/*
 * Callbacks for frame updates, session errors and final feature session results.
 */
package com.prinovo.sdk.protocol;

public interface ResultListener
{
    void onFrameUpdate (Au10Update update);

    void onSessionError (ExtendedSessionError errorMessage);

    void onSessionResult(FeatureSessionResult result);
}
