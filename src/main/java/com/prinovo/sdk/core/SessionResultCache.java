/*
 * Contract for a store of per-feature session results that BackendBridge obtains by reflection.
 * Each feature has a setter and a stop call; clear resets the store and isMediaUploaded asks about
 * upload state by media type name.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.protocol.FeatureSessionResult;

public interface SessionResultCache {
    void setIdFront(FeatureSessionResult result);
    void setIdBack(FeatureSessionResult result);
    void setPoa(FeatureSessionResult result);
    void setPassport(FeatureSessionResult result);
    void setAfl(FeatureSessionResult result);
    void setPfl(FeatureSessionResult result, boolean isDocumented);

    void stopIdFront();
    void stopIdBack();
    void stopPoa();
    void stopAfl();
    void stopPassport();
    void stopPfl(boolean isHandled);

    void clear();

    boolean isMediaUploaded(String mediaType);
}
