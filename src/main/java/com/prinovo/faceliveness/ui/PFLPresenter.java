/*
 * Drives the face-liveness capture step. It places an indicator circle over the camera, can show
 * an intro screen, checks permission, runs the capture session, shows the captured frame for
 * review, and then validates or reports the result. onCaptureReset is the gate: a pending
 * permission check goes through verifyRequirements and handlePermissionResult, and an intro goes
 * through its start button, with each step calling back into onCaptureReset. Only once both have
 * passed does it start the session. Session updates go to FaceLivenessUiHelper, and the session
 * result is stored in sessionResult. onStepCreated then acts on the shared flags: it retries after
 * an error, requests a still capture, or reports and validates the stored result.
 */
package com.prinovo.faceliveness.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prinovo.faceliveness.AbstractLivenessManager;
import com.prinovo.faceliveness.FaceLivenessFeatureManager;
import com.prinovo.faceliveness.FaceLivenessResult;
import com.prinovo.faceliveness.FaceLivenessUpdate;
import com.prinovo.faceliveness.LivenessCallback;
import com.prinovo.faceliveness.R;
import com.prinovo.faceliveness.pflog.PflLogger;
import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.SessionResultCode;
import com.prinovo.sdk.ui.ActionButtonView;
import com.prinovo.sdk.ui.Au10Fragment;
import com.prinovo.sdk.ui.Au10Theme;
import com.prinovo.sdk.ui.BaseStepPresenter;
import com.prinovo.sdk.ui.ResultIndicatorView;

public class PFLPresenter extends BaseStepPresenter {
    /**
     * Created in initialize. showPendingState and showErrorMessage dereference it without a null
     * check, so they rely on the constructor having run initialize.
     */
    public ResultIndicatorView circleView;

    /**
     * Set just before a still capture is requested and cleared in onSessionResult. While it is
     * set, onStepCreated returns at once.
     */
    public boolean captureInProgress = false;
    /**
     * onCaptureStop sets this when capture stops while isProgressVisible() is false.
     * onCaptureStart then restarts through onCaptureReset, unless the session has timed out.
     */
    public boolean resumeCaptureNeeded = false;
    /**
     * Set by showErrorMessage. The next onStepCreated consumes it and either retries or reports
     * the final failure.
     */
    public boolean errorShown = false;
    /**
     * Written by onSessionResult and cleared by onStepDestroyed. onStepCreated reports it directly
     * when offline, or sends it to validateLiveness when online.
     */
    public FeatureSessionResult sessionResult;
    /**
     * Starts true and is set again by every onCaptureStop, so the check runs again before the next
     * session. Only a grant in handlePermissionResult clears it.
     */
    public boolean permissionCheckPending = true;
    public boolean showIntroScreen;
    /**
     * True when the feature manager is selfie-only or the core is offline. In that case the
     * reviewed result is reported without validation.
     */
    public boolean offlineMode = false;


    /**
     * Kept so that onCaptureStop can dismiss a dialog that is still open.
     */
    private RecordingPermissionDialog permissionDialog;

    /**
     * UI logging is enabled before initialize, which may log the intro page.
     */
    public PFLPresenter(FeatureManager featureManager, Au10Fragment fragment) {
        super(featureManager, fragment);
        PflLogger.INSTANCE.enableUi();
        initialize();
    }

    /**
     * The circle is created before resetUi so that resetUi can set its state. The feature manager
     * is cast to FaceLivenessFeatureManager, so any other manager type throws a ClassCastException
     * here.
     */
    public void initialize() {
        getFragment().getTitle().setText(R.string.au10_pfl_title);

        createCircleView();
        resetUi();

        showIntroScreen = ((FaceLivenessFeatureManager) getFeatureManager()).isShowIntroScreen();

        if (showIntroScreen) {
            showIntroLayout();
            PflLogger.INSTANCE.logIntroPage();
        }
        offlineMode = ((FaceLivenessFeatureManager) getFeatureManager()).isSelfieOnly() || Au10xCore.isOffline();
    }

    private void createCircleView() {
        // The circle fills the camera overlay in both dimensions.
        circleView = new PFLCircleView(getFragment().getContext(), null);
        circleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        getFragment().getCameraOverlayLayout().addView(circleView);
    }

    /**
     * Returns the screen to the framing state. It clears the preview bitmap so the previous
     * capture is no longer shown, sets the circle to PENDING, shows the position-face prompt, and
     * restores the primary button's visibility from getPrimaryVisible.
     */
    public void resetUi() {
        getFragment().getProgress().setVisibility(View.INVISIBLE);
        getFragment().getPreviewImage().setVisibility(View.INVISIBLE);
        getFragment().getPreviewImage().setImageBitmap(null);
        getFragment().setSecondaryButtonsVisible(false);
        getFragment().setErrorBgVisible(false);
        if (circleView != null) {
            circleView.setState(ResultIndicatorView.ResultState.PENDING);
        }
        getFragment().showError(getFragment().getString(R.string.au10_pfl_position_face_in_center), 0);
        getFragment().setPrimaryButtonVisible(getFragment().getPrimaryVisible());
        getFragment().centerErrorMessage();
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // do nothing
    }


    @Override
    public void onStepCreated() {

        // Repeat calls made before the session result arrives are dropped.
        if (captureInProgress) {
            return;
        }


        // The order of the branches decides the action. An error or time-out comes first, then a
        // capture when isProgressVisible() is false, then an offline report, and otherwise online
        // validation.
        if (errorShown || isSessionTimedOut()) {
            errorShown = false;

            // sessionResult comes from an earlier onSessionResult; with none (a time-out before
            // any result, or after onStepDestroyed) an empty one reports the failure.
            if (!((FaceLivenessFeatureManager) getFeatureManager()).canRetry()) {
                if (sessionResult == null) sessionResult = new FaceLivenessResult();
                // With no retries left, the failure is reported once. Progress and all buttons are
                // then hidden, so only the message remains.
                sessionResult.setSessionResultCode(SessionResultCode.SESSION_RESULT_CODE_FAILURE);
                this.sessionResult.addToSessionData("Cannot start session", new FeatureSessionError(getFragment().getString(R.string.au10_pfl_failed_all_retries)));
                viewModel.reportResult(getFeatureManager(), sessionResult);

                getFragment().showError(getFragment().getString(R.string.au10_pfl_failed_all_retries), 0);
                getFragment().setProgressVisible(false);
                getFragment().setPrimaryButtonVisible(false);
                getFragment().setSecondaryButtonsVisible(false);
                return;
            }

            ((FaceLivenessFeatureManager) getFeatureManager()).retry();
            // retry() runs before onCaptureReset passes through the permission, intro and session
            // gate again. resetUi afterwards puts the framing prompt back.
            onCaptureReset();
            resetUi();
        } else if (!isProgressVisible()) {

            // The flag is set before the request, so a second call before onSessionResult hits the
            // early return above.
            captureInProgress = true;
            Au10xCore.getInstance(getFragment().getContext()).captureStillImage();

        } else if (offlineMode) {
            // Offline, the stored result is reported as it is, with no liveness validation.
            viewModel.reportResult(getFeatureManager(), sessionResult);
        } else {

            // Progress starts before the asynchronous validation, and each of the three callbacks
            // stops it.
            startProgress();
            ((FaceLivenessFeatureManager) getFeatureManager()).validateLiveness((FaceLivenessResult) sessionResult, new LivenessCallback() {
                @Override
                public void onSuccess(FaceLivenessResult result) {
                    // When the fragment has been detached by the time a callback arrives, the
                    // callback returns before touching views or reporting.
                    if (!getFragment().isAdded()) return;
                    stopProgress();

                    circleView.setState(ResultIndicatorView.ResultState.COMPLETED);
                    viewModel.reportResult(getFeatureManager(), result);
                }

                @Override
                public void onFail(FaceLivenessResult result) {
                    if (!getFragment().isAdded()) return;
                    stopProgress();

                    // showErrorMessage sets errorShown, so the next onStepCreated takes the retry
                    // branch.
                    viewModel.reportFailure(getFeatureManager(), result);
                    showErrorMessage(getFragment().getString(R.string.au10_pfl_liveness_not_detected_try_again));
                }

                @Override
                public void onError(FeatureSessionError error) {
                    if (!getFragment().isAdded()) return;

                    stopProgress();

                    // The error code picks the message. For example, 316 shows the occluded-face
                    // text, and an unlisted code shows the unknown-error text. No report is sent
                    // to the view model on this path.
                    final String errorString = getFragment().getString(FaceLivenessUiHelper.getErrorMessageRes(error.getErrorCode()));
                    showErrorMessage(errorString);
                }
            });

            onStepRefresh();
        }
    }


    @Override
    public void onStepRefresh() {
        // in this step do nothing
    }

    @Override
    public void onStepDestroyed() {
        // Only in the state where isProgressVisible() is true. It logs a retry, drops the stored
        // result, and goes back through onCaptureReset and resetUi.
        if (isProgressVisible()) {
            PflLogger.INSTANCE.logRetry();
            sessionResult = null;
            onCaptureReset();
            getFragment().getPreviewImage().setVisibility(View.INVISIBLE);
            getFragment().getPreviewImage().setImageBitmap(null);
            resetUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stopLivenessTracking();
    }

    /**
     * Only logs. It picks one of three cancel events: review when isProgressVisible() is true, the
     * intro when it is shown, and live capture otherwise.
     */
    private void stopLivenessTracking() {
        if (isProgressVisible()) {
            PflLogger.INSTANCE.logImageReviewUserCancel();
        }
        else if (showIntroScreen) {
            PflLogger.INSTANCE.logClickCancel();
        }
        else {
             PflLogger.INSTANCE.logUserCancel();
        }
    }

    @Override
    public void onCaptureStart() {
        // Capture resumes only if it was interrupted outside review and the session has not timed
        // out.
        if (resumeCaptureNeeded  && !isSessionTimedOut()) {
            onCaptureReset();
        }
    }

    @Override
    public void onCaptureStop() {
        // Read before stopSession, while the review state still reflects how capture was
        // interrupted.
        resumeCaptureNeeded = !isProgressVisible();
        stopSession();
        // Forces onCaptureReset to check permission again before the next session starts.
        permissionCheckPending = true;
        // The dialog is dismissed and dropped. A later denial builds a new one.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    public void onCaptureReset() {
        // Each earlier stage calls back into onCaptureReset once it completes:
        // handlePermissionResult on a grant, the allow button, and the start button. So the
        // session starts only after permission and intro have both passed.
        if (permissionCheckPending) {
            verifyRequirements();
            return;
        }

        if (showIntroScreen) {
            showIntroLayout();
            return;
        }

        // showPendingState also removes any intro or permission-denied layout still in the
        // includer.
        updateCaptureButton();
        showPendingState();

        Au10xCore.getInstance(getFragment().getContext()).startSession(getFeatureManager(), getFragment().getCameraView(), new SessionCallback() {
            @Override
            public void onSessionUpdate(Au10Update update) {
                // Each update is logged by name before FaceLivenessUiHelper applies it to the
                // fragment and circle.
                Logger2.logText("PFLPresenter onSessionUpdate - " + FaceLivenessUpdate.getUpdateName(((FaceLivenessUpdate) update).getStatusCode()));
                FaceLivenessUiHelper.handleUpdate((FaceLivenessUpdate) update, getFragment(), circleView);
            }

            @Override
            public void onSessionResult(FeatureSessionResult result) {
                stopSession();
                // Kept for the next onStepCreated, which reports or validates it.
                sessionResult = result;

                captureInProgress = false;
                final Au10Fragment fragment = getFragment();
                fragment.recordImg.setVisibility(View.INVISIBLE);
                fragment.timeTracker.setVisibility(View.INVISIBLE);
                fragment.dateTracker.setVisibility(View.INVISIBLE);
                // The review preview shows a mirrored copy of the captured frame.
                fragment.getPreviewImage().setImageBitmap(FaceLivenessUiHelper.mirrorBitmap(result.getFrameData()));
                fragment.getPreviewImage().setVisibility(View.VISIBLE);
                fragment.showApprovedState();
                getFragment().getTitle().setText(com.prinovo.sdk.R.string.au10_title_image_review);
                // A non-null quad sets the circle to GOOD and asks whether the user is happy. A
                // null quad shows face-not-detected and leaves the circle as it was. Both cases
                // then show the primary and secondary buttons.
                if (result.getFrameData().getQuad() != null) {
                    circleView.setState(ResultIndicatorView.ResultState.GOOD);
                    getFragment().showError(fragment.getString(R.string.au10_pfl_happy_with_the_results), 0);
                }
                else {
                    getFragment().showError(fragment.getString(R.string.au10_pfl_face_not_detected), 0);
                }
                fragment.setSecondaryButtonsVisible(true);
                fragment.setPrimaryButtonVisible(true);
            }

            @Override
            public void onSessionError(FeatureSessionError error) {
                // The qualified call reaches the presenter's own onSessionError. An unqualified
                // call would resolve to this callback method and call itself.
                PFLPresenter.this.onSessionError(error);
            }
        });
    }


    /**
     * A grant clears the pending flag and re-enters onCaptureReset, which then moves past the
     * permission gate. A denial shows the dialog: cancelling leads to the permission-denied
     * screen, and allowing opens this app's details page in system settings. A null Boolean throws
     * on unboxing.
     */
    private void handlePermissionResult(Boolean isGranted) {

        if (isGranted) {
            permissionCheckPending = false;
            onCaptureReset();
        } else {
            permissionDialog = new RecordingPermissionDialog(getFragment().getActivity(), true, this::onPermissionDialogCancelled,
                () -> getFragment().getActivity().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getFragment().getActivity().getPackageName()))));
            permissionDialog.show();
        }
    }

    private void onPermissionDialogCancelled(DialogInterface dialog) {
        showPermissionDenied();
    }

    /** The permission dialog's cancel, as DialogCancelRouter (kind 0) delivers it. */
    static void l(PFLPresenter presenter, DialogInterface dialog) {
        presenter.onPermissionDialogCancelled(dialog);
    }


    /**
     * Switches the step to its error state. The circle turns ERROR, progress is hidden, and the
     * primary button shows REFRESH. errorShown routes the next onStepCreated to the retry or
     * give-up branch.
     */
    public void showErrorMessage(String errorString) {
        circleView.setState(ResultIndicatorView.ResultState.ERROR);
        getFragment().showError(errorString, 0);
        getFragment().setProgressVisible(false);
        getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.REFRESH);
        getFragment().setPrimaryButtonVisible(true);
        errorShown = true;
    }

    /**
     * Replaces the circle and primary button with an inflated, themed permission-denied layout,
     * with its upload-file view hidden. Its allow button calls onCaptureReset. Because
     * permissionCheckPending is still true at that point, the permission check runs again.
     */
    public void showPermissionDenied() {
        if (circleView != null) {
            circleView.setVisibility(View.GONE);
        }
        getFragment().getPrimaryButtonView().setVisibility(View.GONE);
        getFragment().getCustomLayoutIncluder().setVisibility(View.VISIBLE);

        // Inflated with attachToRoot false and then added explicitly, so the includer's layout
        // parameters are used.
        View view = getFragment().getLayoutInflater().inflate(R.layout.au10_permission_denied_layout, getFragment().getCustomLayoutIncluder(), false);
        view.setBackgroundColor(Au10Theme.Companion.getBackgroundColor());

        getFragment().getCustomLayoutIncluder().addView(view);


        TextView txtView = view.findViewById(R.id.permissionDeniedDescription);


        txtView.setText(R.string.au10_fl_permission_denied_details);

        ImageView imageView = view.findViewById(R.id.permissionDeniedImage);

        imageView.setBackgroundResource(R.drawable.au10_camera_blocked);
        Button allowPermissionButton = view.findViewById(R.id.allowPermissionButton);
        allowPermissionButton.setBackground(getFragment().getResources().getDrawable(Au10Theme.Companion.getSecondaryValue()));
        allowPermissionButton.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.Companion.getPrimaryColor()));
        allowPermissionButton.setTextColor(Au10Theme.Companion.getButtonTextColor());

        allowPermissionButton.setText(R.string.au10_fl_permission_denied_button);
        allowPermissionButton.setOnClickListener(this::onAllowPermissionClicked);
    view.findViewById(R.id.uploadFile).setVisibility(View.GONE);

    }

    /** The permission screen's allow button (ClickRouter kind 0). */
    static void i(PFLPresenter presenter, View view) {
        presenter.onAllowPermissionClicked(view);
    }

    /** The intro screen's start button (ButtonClickRouter kind 1). */
    static void j(PFLPresenter presenter, View view) {
        presenter.onStartButtonClicked(view);
    }

    /**
     * permissionCheckPending is still true here, so onCaptureReset goes back to
     * verifyRequirements.
     */
    private void onAllowPermissionClicked(View view) {
        onCaptureReset();
    }


    /**
     * Shows the intro in the includer with the back button hidden. showPendingState removes it
     * later, once the start button has cleared showIntroScreen.
     */
    private void showIntroLayout() {
        getFragment().getCustomLayoutIncluder().setVisibility(View.VISIBLE);
        getFragment().getTitle().setText(R.string.au10_pfl_title);
        getFragment().setBackButtonVisible(false);

        View root = getFragment().getLayoutInflater().inflate(R.layout.au10_ui_pfl, getFragment().getCustomLayoutIncluder(), false);
        root.findViewById(R.id.introLayout).setBackgroundColor(Au10Theme.Companion.getBackgroundColor());
        ((TextView) root.findViewById(R.id.info)).setTextColor(Au10Theme.Companion.getInfoColor());
        getFragment().getCustomLayoutIncluder().addView(root);

        Button button = root.findViewById(R.id.startButton);
        button.setBackground(getFragment().getResources().getDrawable(Au10Theme.Companion.getSecondaryValue()));
        button.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.Companion.getPrimaryColor()));
        button.setTextColor(Au10Theme.Companion.getButtonTextColor());

        button.setText(R.string.au10_onboarding_button);

        button.setOnClickListener(this::onStartButtonClicked);
    }

    private void onStartButtonClicked(View view) {
        PflLogger.INSTANCE.logClickStart();
        // Cleared before onCaptureReset; otherwise the intro gate would show the intro again.
        showIntroScreen = false;
        onCaptureReset();
    }

    @Override
    public void onStepStateChanged(int states) {
        // The state value is handed to the circle as its error color.
        circleView.setErrorColor(states);
    }


    @Override
    public void onIndicatorChanged(int indicatorRing) {
        // The indicator value is handed to the circle as its success color.
        circleView.setSuccessColor(indicatorRing);
    }

    /**
     * When the primary button should be visible and the manager records, the button starts
     * disabled. FaceLivenessUiHelper's code 9 path later counts down or enables it. Otherwise it
     * starts in CAPTURE.
     */
    public void updateCaptureButton() {
        if (getFragment().getPrimaryVisible()) {
            getFragment().setPrimaryButtonVisible(true);
            if (((AbstractLivenessManager) getFeatureManager()).isShouldRecord()) {
                getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.DISABLED);
                getFragment().getPrimaryButtonView().setEnabled(false);
            } else {
                getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.CAPTURE);
            }
        } else {
            getFragment().setPrimaryButtonVisible(false);
        }
    }

    /**
     * The pending state is shown first. Without an activity, the method returns with
     * permissionCheckPending still true. The answer arrives later in handlePermissionResult.
     */
    public void verifyRequirements() {

        showPendingState();
        FragmentActivity activity = getFragment().getActivity();

        if (activity == null) {
            return;
        }

        ((FaceLivenessFeatureManager) getFeatureManager()).verifyFeatureRequirementsFulfilled(activity, this::handlePermissionResult);
    }

    /**
     * removeAllViewsInLayout clears the intro or permission-denied views, so views inflated later
     * do not stack on top of old ones.
     */
    private void showPendingState() {
        circleView.setVisibility(View.VISIBLE);
        circleView.setState(ResultIndicatorView.ResultState.PENDING);
        getFragment().getCustomLayoutIncluder().setVisibility(View.GONE);
        getFragment().getCustomLayoutIncluder().removeAllViewsInLayout();
    }


}
