/*
 * Builds the feature session fragment and relays its events to the caller's UICallback. The
 * Builder checks its required arguments, and build copies its settings into a new manager before
 * resetting itself. generateFragment checks the feature's required permissions and applies any
 * night-mode override. It then registers a forwarding callback in the activity-scoped
 * CallbackRegistry under the feature name, and returns an Au10Fragment whose arguments carry the
 * feature bundle plus the display flags. The forwarding callback drops null events, and after a
 * session result it calls destroy, which clears the references and unregisters the callback.
 */
package com.prinovo.sdk.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.core.PermissionChecker;
import com.prinovo.sdk.core.PermissionStatus;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * <pre>
 * The Au10UIManager class generates the UI fragment for a feature session
 * and forwards the session results and errors to the given callback.
 * </pre>
 */
public class Au10UIManager {
    public static final String CLOSED_BY_USER_MESSAGE = "closed by user";
    public static final String NOT_PREPARED_MESSAGE = "sdk not prepared";

    /**
     * Obtained through ViewModelProvider on the activity, so the registry lives in the activity's
     * ViewModelStore and survives configuration changes.
     */
    private CallbackRegistry viewModel;
    private FeatureManager featureManager;
    private UICallback callback;
    private FragmentActivity activity;

    private boolean showCloseButton = true;
    private boolean canUpload = true;
    private boolean showPrimaryButton = true;
    /**
     * MODE_NIGHT_UNSPECIFIED means the activity's night mode is left unchanged.
     */
    private int uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;

    private Au10UIManager(FragmentActivity activity) {
        this.activity = activity;
        this.viewModel = new ViewModelProvider(activity).get(CallbackRegistry.class);
    }

    public Fragment generateFragment() {
        boolean isAllowedByTheUser = true;
        // There is one status per required permission, and the loop stops at the first one not
        // granted. An empty list counts as allowed.
        PermissionStatus[] status = PermissionChecker.checkPermissions(activity, featureManager.getRequiredPermissions());
        for (PermissionStatus permissionStatus : status) {
            if (permissionStatus != PermissionStatus.PERMISSION_GRANTED) {
                isAllowedByTheUser = false;
                break;
            }
        }
        // Applied before the permission decision, so the local night mode changes even when null
        // is returned.
        if (uiMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(uiMode);
        }
        Bundle bundle = featureManager.createBundle();
        // For example, with the camera denied and the storage-key flag absent or false, no
        // fragment is created and nothing is registered.
        if (!isAllowedByTheUser && !bundle.getBoolean(FeatureManager.getStorageKey(), false)) {
            return null;
        }
        viewModel.register(featureManager.getFeatureName(), new UICallback() {
            @Override
            public void onFail(@Nullable FeatureSessionResult result) {
                // The callback is checked because destroy may already have cleared it.
                if (callback != null && result != null) {
                    callback.onFail(result);
                }
            }

            @Override
            public void onSessionError(@Nullable FeatureSessionError error) {
                if (callback != null && error != null) {
                    callback.onSessionError(error);
                }
            }

            @Override
            public void onSessionResult(@Nullable FeatureSessionResult result) {
                if (callback != null && result != null) {
                    callback.onSessionResult(result);
                    // Only a session result destroys the manager; fail, error and update events
                    // leave it registered.
                    destroy();
                }
            }

            @Override
            public void onSessionUpdate(@Nullable Au10Update au10Update) {
                if (callback != null && au10Update != null) {
                    callback.onSessionUpdate(au10Update);
                }
            }
        });
        // Added after createBundle, so these values replace any entries with the same keys from
        // the feature manager.
        bundle.putBoolean("showCloseButton", showCloseButton);
        bundle.putBoolean("showPrimary", showPrimaryButton);
        bundle.putBoolean("canUpload", canUpload);
        bundle.putString("type", featureManager.getFeatureName());
        Fragment fragment = new Au10Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @noinspection unused
     */
    @Deprecated
    public Fragment getFragment() {
        return generateFragment();
    }

    public void destroy() {
        // The callback is cleared first, so forwarding stops even if the unregister below throws.
        callback = null;
        activity = null;
        // A second destroy finds featureManager and viewModel null; the catch swallows the
        // resulting exception.
        try {
            viewModel.unregister(featureManager.getFeatureName());
            featureManager.destroy();
        } catch (Throwable ignore) {
        }
        featureManager = null;
        viewModel = null;
    }

    public static class Builder {
        private FragmentActivity activity;
        private FeatureManager featureManager;
        private UICallback sessionCallback;
        private boolean showCloseButton = true;
        private boolean canUpload = true;
        private boolean showPrimaryButton = true;
        private int uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;

        public Builder(
                @NonNull FragmentActivity activity,
                @NonNull FeatureManager featureManager,
                @NonNull UICallback sessionCallback
        ) {
            // The @NonNull annotations are not enforced at runtime, so these explicit checks throw
            // instead.
            if (activity == null) {
                throw new IllegalArgumentException("Activity cannot be null");
            }
            if (featureManager == null) {
                throw new IllegalArgumentException("Feature manager cannot be null");
            }
            if (sessionCallback == null) {
                throw new IllegalArgumentException("Session callback cannot be null");
            }
            this.activity = activity;
            this.featureManager = featureManager;
            this.sessionCallback = sessionCallback;
        }

        public Builder showCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder canUpload(boolean canUpload) {
            this.canUpload = canUpload;
            return this;
        }

        public Builder showPrimaryButton(boolean showPrimaryButton) {
            this.showPrimaryButton = showPrimaryButton;
            return this;
        }

        public Builder setUIMode(int uiMode) {
            this.uiMode = uiMode;
            return this;
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public Au10UIManager build() {
            Au10UIManager manager = new Au10UIManager(activity);
            manager.featureManager = featureManager;
            manager.callback = sessionCallback;
            manager.showCloseButton = showCloseButton;
            manager.canUpload = canUpload;
            manager.showPrimaryButton = showPrimaryButton;
            manager.uiMode = uiMode;

            // After handing its values over, the builder drops its references to the activity,
            // feature manager and callback, and restores the defaults.
            this.sessionCallback = null;
            this.activity = null;
            this.featureManager = null;
            this.showCloseButton = true;
            this.canUpload = true;
            this.showPrimaryButton = true;
            this.uiMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
            return manager;
        }
    }
}
