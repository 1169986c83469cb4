package com.prinovo.sdk.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * <pre>
 * A headless fragment that uses the Android Media Projection API to request screen capture.
 * It starts the screen capture request, which asks the user for consent via a system dialog.
 * The fragment passes the result to the 'PermissionResultListener'.
 * </pre>
 */
public class ScreenCaptureFragment extends Fragment {
    /**
     * Results carrying any other request code are ignored by onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 677; // Request code for the screen capture intent
    private PermissionResultListener listener; // Receives the screen capture result
    public MediaProjectionManager projectionManager; // Creates the screen capture intent

    /**
     * <pre>
     * Initializes necessary resources for screen capture.
     * Stores the result listener and obtains the 'MediaProjectionManager' from the host activity.
     * </pre>
     *
     * @param host     The activity used to obtain the media projection service.
     * @param listener The listener to receive the outcome of the permission request.
     */
    public void setup(Activity host, PermissionResultListener listener) {
        // Must run before the fragment is attached, because onAttach uses projectionManager
        // immediately.
        this.listener = listener;
        projectionManager = (MediaProjectionManager) host.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * <pre>
     * Handles the result of the screen capture permission request.
     * It forwards the result to the 'PermissionResultListener' and then drops the listener.
     * </pre>
     *
     * @param requestCode The code identifying this request.
     * @param resultCode  The result code of this request.
     * @param intentData  Additional data from the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // The listener is dropped after one result, so the fragment keeps no reference to the
        // caller afterwards.
        if (requestCode == PERMISSION_REQUEST_CODE && listener != null) {
            listener.livenessPermissionResultCodeAndIntentData(resultCode, intentData);
            listener = null;
        }
    }

    /**
     * <pre>
     * Called when the fragment is attached to the activity.
     * Initiates the screen capture intent which prompts the user for permission.
     * </pre>
     *
     * @param context The context in which the fragment is currently associated.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A system-recreated instance was never set up, so it does not start a second request.
        if (projectionManager != null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * <pre>
     * Called when the fragment is detached from the activity.
     * Clears the listener reference.
     * </pre>
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps the caller from being retained after the host goes away.
        listener = null;
    }

    /**
     * <pre>
     * Interface definition for a callback to be invoked with the result of the screen capture permission request.
     * </pre>
     */
    public interface PermissionResultListener {
        /**
         * Callback method to receive the result of the screen capture permission request.
         *
         * @param resultCode The result code of the permission request.
         * @param intentData The intent data containing the media projection permission.
         */
        void livenessPermissionResultCodeAndIntentData(int resultCode, Intent intentData);
    }
}
