/*
 * Keeps one UI callback per feature name in a ViewModel-held map and sends session events from a
 * FeatureManager on to it. Each event is looked up by the manager's getFeatureName(), so a
 * callback only receives events if it was registered under exactly that name. register and
 * unregister tie the NFC name and the passport name to the same callback.
 */
package com.prinovo.sdk.ui;

import androidx.lifecycle.ViewModel;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

import java.util.HashMap;

public final class CallbackRegistry extends ViewModel {
    /**
     * Keyed by feature name; a second register with the same name replaces the earlier callback.
     */
    private final HashMap<String, UICallback> callbacks = new HashMap<>();


    public final void notifySessionError(FeatureManager fm, final FeatureSessionError err) {
        if (fm == null) {
            return;
        }
        // A null manager, or a name with no registered callback, makes each notify call a silent
        // no-op.
        UICallback fn = callbacks.get(fm.getFeatureName());
        if (fn != null) {
            fn.onSessionError(err);
        }
    }

    /**
     * Removing "nfcFeatureManager" also drops the passport alias, but removing
     * "passportFeatureManager" on its own leaves the NFC entry in place.
     */
    public final void unregister(String processName) {
        callbacks.remove(processName);
        // the NFC feature is also registered under the passport feature name
        if ("nfcFeatureManager".equals(processName)) {
            String fsP = "passportFeatureManager";
            callbacks.remove(fsP);
        }
    }

    public final void notifySessionResult(FeatureManager fm, final FeatureSessionResult sessionResult) {
        if (fm == null) {
            return;
        }
        UICallback fn = callbacks.get(fm.getFeatureName());
        if (fn != null) {
            fn.onSessionResult(sessionResult);
        }
    }

    public final void notifyFailure(FeatureManager fm, final FeatureSessionResult failure) {
        if (fm == null) {
            return;
        }
        UICallback fn = callbacks.get(fm.getFeatureName());
        if (fn != null) {
            fn.onFail(failure);
        }
    }

    public final void notifySessionUpdate(FeatureManager fm, final Au10Update update) {
        if (fm == null) {
            return;
        }
        UICallback fn = callbacks.get(fm.getFeatureName());
        if (fn != null) {
            fn.onSessionUpdate(update);
        }
    }

    public final void register(String processName, UICallback callback) {
        callbacks.put(processName, callback);
        // Registering the NFC name also stores the callback under the passport name, so events
        // from a manager that reports either name reach the same callback.
        if ("nfcFeatureManager".equals(processName)) {
            String fsP = "passportFeatureManager";
            callbacks.put(fsP, callback);
        }
    }

    /** The name the presenters report a result by. */
    public final void reportResult(FeatureManager fm, FeatureSessionResult result) {
        notifySessionResult(fm, result);
    }

    /** The name the presenters report a rejected capture by. */
    public final void reportFailure(FeatureManager fm, FeatureSessionResult result) {
        notifyFailure(fm, result);
    }
}
