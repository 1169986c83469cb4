/*
 * Base class for an SDK feature. start stores the parameters, view container and listener, reads
 * jwt and sessionId from the params, and then hands over to the subclass through onParamsReceived.
 * The activity-based startSession builds an Au10UIManager, shows its fragment over the activity's
 * content, and wraps the caller's callback so the fragment is removed once a result arrives.
 * getMissingPermissions filters getRequiredPermissions through PermissionChecker, and destroy
 * drops the container and listener references.
 */
package com.prinovo.sdk.abstractions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.FeatureValidationResult;
import com.prinovo.sdk.core.PermissionChecker;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.SessionListener;
import com.prinovo.sdk.ui.Au10UIManager;
import com.prinovo.sdk.ui.UICallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeatureManager {

    public SessionListener sessionProtocol;
    public JSONObject params;
    public ViewGroup viewContainer;
    public String sessionId;
    public String jwt;

    private final static String STORAGE_KEY = "chwp";
    public boolean started = false;

    public FeatureManager(Context context, LifecycleOwner lifecycleOwner) {

    }

    public void start(JSONObject params, ViewGroup viewContainer, SessionListener sessionProtocol) {
     this.params = params;
     this.sessionProtocol = sessionProtocol;
     this.viewContainer = viewContainer;

        // getString throws when a key is missing, so an absent jwt leaves both fields unchanged,
        // and an absent sessionId leaves only that field unchanged. Null params yield empty
        // strings for both. The exception is only logged, so onParamsReceived still runs.
        try {
            this.jwt = params != null ? params.getString("jwt"):"";
            this.sessionId = this.params != null ? this.params.getString("sessionId"):"";

        } catch (JSONException e) {
            Logger2.logException(e);

        }
        onParamsReceived();
    }

    public void unsupportedOperation(){
    throw new RuntimeException("Not Supported");
   }

    public abstract void onParamsReceived();

    public abstract void onStart();

    public void destroy(){
        // Clears only these two references; params, jwt and sessionId keep their values, and
        // started is not reset.
        viewContainer = null;
        sessionProtocol = null;
    }


    public Bundle createBundle() {

    return new Bundle();
   }


    public void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Throws unless a subclass overrides it.
     */
    public void startSession(Context context, JSONObject params, Uri configPath, SessionCallback internalSessionManagerCallback){
        throw new RuntimeException("Not Supported");
    }

    /**
     * Opens this feature's capture screen over the activity's content. The screen goes away once a
     * result arrives; results, failures, errors and updates reach [callback]. Without the required
     * permissions no screen opens and callback gets an error naming the missing ones.
     */
    public Au10UIManager startSession(final FragmentActivity activity, final UICallback callback) {
        // onSessionResult uses this tag to find and remove the fragment that this method added.
        final String tag = "au10_session";
        UICallback hostCallback = new UICallback() {
            @Override
            public void onFail(FeatureSessionResult result) {
                callback.onFail(result);
            }

            @Override
            public void onSessionUpdate(Au10Update update) {
                callback.onSessionUpdate(update);
            }

            @Override
            public void onSessionError(FeatureSessionError error) {
                callback.onSessionError(error);
            }

            @Override
            public void onSessionResult(FeatureSessionResult result) {
                // Only a result removes the screen; fail, error and update calls leave it shown.
                // The fragment is looked up when the result arrives, so nothing is removed if it
                // is already gone. commitAllowingStateLoss lets the removal proceed even after the
                // activity has saved its state.
                Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (shown != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
                }
                callback.onSessionResult(result);
            }
        };
        Au10UIManager manager = new Au10UIManager.Builder(activity, this, hostCallback).build();
        Fragment fragment = manager.generateFragment();
        // The missing list is printed in ArrayList form: with only the camera permission missing,
        // the message reads "Missing permissions: [android.permission.CAMERA]".
        if (fragment == null) {
            callback.onSessionError(new FeatureSessionError("Missing permissions: " + getMissingPermissions(activity)));
            return manager;
        }
        // replace swaps out whatever fragment the content container already holds.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .commitAllowingStateLoss();
        return manager;
    }

    public abstract String getFeatureName();

    @Deprecated
    public abstract boolean isAvailable();

    public abstract String getFeatureKey();

    public abstract String getDisplayName();

    /**
     * Checks each required permission in order and returns those that are not granted, keeping
     * that order; an empty result means every required permission is held.
     */
    public ArrayList<String> getMissingPermissions(Context context) {
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : this.getRequiredPermissions()) {
            if (!PermissionChecker.hasPermission(context, permission)) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    public abstract FeatureValidationResult checkFeatureAvailability(Context context);

    public abstract String[] getRequiredPermissions();

    public static String getStorageKey() {
        return STORAGE_KEY;
    }

}
