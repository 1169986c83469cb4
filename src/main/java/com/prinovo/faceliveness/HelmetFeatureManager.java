/*
 * Specialises the face-liveness manager for helmet detection: it supplies HelmetDetectionView as
 * the engine and reports its own feature name. It also carries a detectFaceOnManualCapture flag,
 * which defaults to true. The flag is saved into the state Bundle, read back from it and merged
 * into params when parameters arrive, before the parent handles them.
 */
package com.prinovo.faceliveness;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.faceliveness.guidance.FaceLivenessSession;
import com.prinovo.faceliveness.guidance.HelmetDetectionView;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.ConfigManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class HelmetFeatureManager extends FaceLivenessFeatureManager {
    /**
     * True unless it is set otherwise or restored as false.
     */
    private boolean detectFaceOnManualCapture;

    public final void setShouldDetectFaceOnManualCapture(boolean shouldDetect) {
        this.detectFaceOnManualCapture = shouldDetect;
    }

    public final boolean shouldDetectFaceOnManualCapture() {
        return this.detectFaceOnManualCapture;
    }

    public HelmetFeatureManager(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.detectFaceOnManualCapture = true;
    }

    @Override
    public FaceLivenessSession createEngine(Context context, LifecycleOwner lifecycleOwner) {
        return new HelmetDetectionView(context, lifecycleOwner);
    }

    @Override
    public Bundle createBundle() {
        Bundle outState = super.createBundle();
        // The key must match the one restoreState reads.
        outState.putBoolean("detectFaceOnManualCapture", this.detectFaceOnManualCapture);
        return outState;
    }

    @Override
    public void onParamsReceived() {
        ConfigManager configManager = ConfigManager.Companion.getInstance();
        // Parameters are read from the parent feature's configuration section
        JSONObject paramsFromJSON = configManager.getConfig().optJSONObject(super.getFeatureName());
        if (paramsFromJSON != null) {

            Iterator<String> iterator = paramsFromJSON.keys();
            while (iterator.hasNext()) {
                // A key whose copy fails is logged and skipped; the loop continues with the rest.
                String key = iterator.next();
                try {
                    // loop to get the dynamic key
                    // get the value of the json object
                    params.put(key,paramsFromJSON.get(key));
                } catch(JSONException e) {
                    Logger2.logException(e);
                }
            }

            try {
                // Written after the copied keys, so it overrides any configuration value with the
                // same key.
                params.put("detectFaceOnManualCapture", this.detectFaceOnManualCapture);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        super.onParamsReceived();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A null bundle or a missing key gives true, the same as the constructor default.
        this.detectFaceOnManualCapture = savedInstanceState != null ? savedInstanceState.getBoolean("detectFaceOnManualCapture", true) : true;
    }

    @Override
    public String getFeatureName() {
        return "helmetDetection";
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original checked
        // exception propagates. Callers write throw sneakyThrow(e) so the compiler treats the
        // branch as ending.
        throw (T) thrown;
    }
}
