/*
 * Forwards per-feature session results and stop signals to an optional backend cache that it finds
 * at run time by reflection. getInstance creates the single instance lazily. Its constructor
 * checks for a backend class and, if the class is found, gets the cache through a static
 * getInstance call on another backend class. Each public method then passes its arguments to the
 * matching SessionResultCache call when a cache was obtained, and does nothing otherwise.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.ui.ReflectionHelper;

public class BackendBridge {

    /**
     * Stays null when the backend class is absent; hasCache gates every delegation on this field.
     */
    private SessionResultCache cache = null;

    private static BackendBridge instance;
    /**
     * Runs only once, on the first getInstance call, so whether a cache exists is fixed from then
     * on.
     */
    private BackendBridge() {
        if (ReflectionHelper.classExists("com.prinovo.backend.Au10Backend")) {
            cache = (SessionResultCache) ReflectionHelper.invokeStaticMethod(
                    "com.prinovo.backend.BackendCache", "getInstance", null, new Object[0]);
        }
    }

    public static BackendBridge getInstance() {
        if (instance == null) {
            instance = new BackendBridge();
        }
        return instance;
    }

    private boolean hasCache() {
        return cache != null;
    }

    public void saveIdBack(FeatureSessionResult idBackData) {
        if (hasCache()) {
            cache.setIdBack(idBackData);
        }
    }

    public void savePoa(FeatureSessionResult poaData) {
        if (hasCache()) {
            cache.setPoa(poaData);
        }
    }

    public void savePassport(FeatureSessionResult passportData) {
        if (hasCache()) {
            cache.setPassport(passportData);
        }
    }

    public void saveAfl(FeatureSessionResult aflData) {
        if (hasCache()) {
            cache.setAfl(aflData);
        }
    }

    public void stopAfl() {
        if (hasCache()) {
            cache.stopAfl();
        }
    }

    public void clearCache() {
        if (hasCache()) {
            cache.clear();
        }
    }

    /**
     * With no cache, this reports false for every media name.
     */
    public boolean isMediaUploaded(String media) {

        if (hasCache()) {
            return cache.isMediaUploaded(media);
        }

        return false;
    }

    public void stopIdFront() {
        if (hasCache()) {
            cache.stopIdFront();
        }
    }

    public void stopIdBack() {
        if (hasCache()) {
            cache.stopIdBack();
        }
    }

    public void stopPoa() {
        if (hasCache()) {
            cache.stopPoa();
        }
    }

    public void stopPassport() {
        if (hasCache()) {
            cache.stopPassport();
        }
    }

    public void saveIdFront(FeatureSessionResult idFrontData) {
        if (hasCache()) {
            cache.setIdFront(idFrontData);
        }
    }

    public void savePfl(FeatureSessionResult pflData, boolean isDocumented) {
        if (hasCache()) {
            cache.setPfl(pflData, isDocumented);
        }
    }

    public void stopPfl(boolean isHandled) {
        if (hasCache()) {
            cache.stopPfl(isHandled);
        }
    }
}
