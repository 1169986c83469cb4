/*
 * Runs a document-capture step. It starts a live camera session through Au10xCore, lets the user
 * take a still or pick a gallery image, and turns each result into indicator colours, messages,
 * button states and an issues dialog. Session results, from the live camera or a picked image,
 * pass through updatePreviewState and showCapturedResult, which set hasError, issuesState,
 * firstAttempt and retryPending. The step callbacks onStepCreated and onStepDestroyed then read
 * those flags to approve, retry or open the picker. The constructor runs initFromFeatureManager
 * before createPreview and resetCaptureUi, because both read mediaSource and showIntroScreen.
 */
package com.prinovo.smartDocument.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovo.poa.log.PoaEventLogger;
import com.prinovo.poa.ui.PoaPresenter;
import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.commons.ImageFiles;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.ConfigManager;
import com.prinovo.sdk.core.FeatureValidationResult;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.ui.ActionButtonView;
import com.prinovo.sdk.ui.Au10Fragment;
import com.prinovo.sdk.ui.Au10Theme;
import com.prinovo.sdk.ui.BaseStepPresenter;
import com.prinovo.sdk.ui.IssuesDialog;
import com.prinovo.sdk.ui.MediaSource;
import com.prinovo.sdk.ui.ResultIndicatorView;
import com.prinovo.smartDocument.R;
import com.prinovo.smartDocument.SmartDocumentFeatureManager;
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame;
import com.prinovo.smartDocument.analytics.SdcEventReporter;
import com.prinovo.smartDocument.detector.Au10Barcode;

import java.util.ArrayList;

import org.json.JSONObject;

public class SmartDocumentPresenter extends BaseStepPresenter {
    /**
     * Indicator drawn over the camera. createPreview always fills it with a FrameOverlayView, and
     * its PENDING, GOOD or ERROR state tracks the latest frame or result.
     */
    public ResultIndicatorView preview;
    /**
     * Whether the intro screen is still due. It is forced false for the back side and cleared once
     * the start button is pressed.
     */
    public boolean showIntroScreen;
    /**
     * Set when the last reviewed result has an issue; onStepCreated and onStepDestroyed read it to
     * choose retry over approve.
     */
    public boolean hasError = false;
    /**
     * Request code that onActivityResultHandled answers; results with any other code are ignored.
     */
    public static final int PICK_IMAGE_REQUEST = 800;
    /**
     * Posts the capture cooldown and the session-start delay on the thread that builds the
     * presenter; onCaptureStop clears every message on it.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so enableCaptureButton can remove it from the handler by identity.
     */
    private final Runnable enableCaptureRunnable = this::enableCaptureButton;
    /**
     * True from the captureStillImage request until showCapturedResult runs, so onStepCreated does
     * nothing in between.
     */
    private boolean stillCapturePending = false;
    /**
     * Set by onCaptureStop when isProgressVisible is false; onCaptureStart then restarts the live
     * session.
     */
    private boolean pendingRestart = false;
    /**
     * While true, live frames are acted on only when they report idStatus 1. disableTimeout clears
     * it SESSION_START_DELAY_MS after a session starts.
     */
    private boolean timeoutArmed = true;
    /**
     * Marks the current result as coming from a picked image. Together with stillCaptured, it
     * separates user-supplied images from ones the live session delivered by itself.
     */
    private boolean imageFromGallery = false;
    /**
     * Set when the camera feature or its permission is missing, which routes retries to the image
     * picker instead of the camera.
     */
    private boolean featureBlocked = false;
    private boolean displayBarcodes = false;
    /**
     * True once a still has been requested; cleared when the live session restarts and when
     * onStepDestroyed opens the picker.
     */
    private boolean stillCaptured = false;
    /**
     * Cleared after the first failed user image, so later failures show PENDING and no longer hold
     * the result back.
     */
    private boolean firstAttempt = true;
    /**
     * Result handed on by stopAndReset and onStepHidden; null until a result arrives.
     */
    private FeatureSessionResult lastResult;
    private MediaSource mediaSource;
    private boolean frontSide;
    /**
     * Milliseconds the capture button stays disabled after each session start; a value of 0 or
     * less turns the cooldown off.
     */
    private int manualCaptureDisableMs = MANUAL_CAPTURE_DISABLE_DEFAULT_MS;
    private boolean docReplayEnabled = false;
    /**
     * Issue flags shown by the issues dialog, replaced by each setIssueState call.
     */
    private IssueDialogProperties issuesState;
    /**
     * True while a first failed attempt waits for a retry; it stops showIssuesDialog from
     * resetting the review state.
     */
    private boolean retryPending = false;
    /** Hands the approved result on to the UI callback registered for this feature. */
    private final ResultSink resultListener = (featureManager, result) -> getViewModel().reportResult(featureManager, result);

    /** Receives the result a step ends with. */
    private interface ResultSink {
        void onResult(FeatureManager featureManager, FeatureSessionResult result);
    }

    private static final int MANUAL_CAPTURE_DISABLE_DEFAULT_MS = 8_000;
    /**
     * Length of the window after session start in which only idStatus-1 frames are processed.
     */
    private static final long SESSION_START_DELAY_MS = 3_000L;

    public SmartDocumentPresenter(FeatureManager featureManager, Au10Fragment fragment) {
        super(featureManager, fragment);
        fragment.setSecondaryButtonsVisible(false);
        // Must run first, since createPreview and resetCaptureUi read mediaSource and
        // createPreview reads showIntroScreen.
        initFromFeatureManager();
        createPreview();

        if (this instanceof PoaPresenter) {
            PoaEventLogger.INSTANCE.startFeature();
        } else {
            SdcEventReporter.INSTANCE.start();
        }

        // Needs the preview from createPreview, because it sets the indicator's visibility and
        // state.
        resetCaptureUi();
        if (showIntroScreen) {
            showOnboarding();
            if (this instanceof PoaPresenter) {
                PoaEventLogger.INSTANCE.logPageLoaded();
            } else {
                SdcEventReporter.INSTANCE.reportIntroPageLoaded();
            }
        }

        // Sets manualCaptureDisableMs, which the next line reads. Offline mode forces it to 0, so
        // the button is not disabled there.
        readConfig();

        if (manualCaptureDisableMs > 0) disableCaptureButton();
    }

    /**
     * Maps an idStatus code to a user message. Code 2 and any unlisted code fall to the
     * ID-not-detected text, so getErrorMessage(2) and getErrorMessage(99) return the same string.
     */
    public String getErrorMessage(int code) {
        switch (code) {
            case 0:
                return getFragment().getString(R.string.au10_sdc_bad_image_quality);
            case 1:
                return getFragment().getString(R.string.au10_sdc_hold_steady);
            case 10:
                return getFragment().getString(R.string.au10_sdc_document_too_far);
            case 11:
                return getFragment().getString(R.string.au10_sdc_document_too_close);
            case 12:
                return getFragment().getString(R.string.au10_sdc_image_outside_the_frame);
            case 13:
                return getFragment().getString(R.string.au10_sdc_failed_doc_replay);
            default:
                return getFragment().getString(R.string.au10_sdc_ID_not_detected);
        }
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled pick or another request code leaves the
        // screen as it was.
        if ((requestCode == PICK_IMAGE_REQUEST) && (resultCode == Activity.RESULT_OK)) {
            if (!(this instanceof PoaPresenter)) {
                SdcEventReporter.INSTANCE.reportUpload();
            }
            resetCaptureUi();
            getFragment().getCustomLayoutIncluder().setVisibility(View.GONE);
            this.timeoutArmed = true;
            // Expects data to carry the chosen image's Uri, which both the preview bitmap and the
            // detector use.
            Uri imageUri = data.getData();
            getFragment().getPreviewImage().setImageBitmap(null);
            getFragment().getPreviewImage().setVisibility(View.VISIBLE);
            // The bitmap is loaded with its orientation applied and shown at once, so the user
            // sees the image while detection runs behind the progress indicator.
            Bitmap b = ImageFiles.loadOrientedBitmap(getFragment().getContext(), imageUri);
            getFragment().getPreviewImage().setImageBitmap(b);
            startProgress();
            Au10xCore.getInstance(getFragment().getContext()).detectObjectInImage(getFeatureManager(), imageUri, new SessionCallback() {
                @Override
                public void onSessionUpdate(Au10Update update) {
                }

                @Override
                public void onSessionResult(FeatureSessionResult result) {
                    SmartDocumentPresenter.this.stopProgress();
                    // Set before the two calls below, because showCapturedResult uses it to treat
                    // the image as user-supplied for the doc-replay check and the error branch.
                    SmartDocumentPresenter.this.imageFromGallery = true;
                    SmartDocumentPresenter.this.updatePreviewState(result);
                    SmartDocumentPresenter.this.showCapturedResult(result);
                }

                @Override
                public void onSessionError(FeatureSessionError error) {
                    SmartDocumentPresenter.this.stopProgress();
                    SmartDocumentPresenter.this.onSessionError2(error);
                }
            });
            // pendingRestart is cleared so onCaptureStart will not restart the camera over the
            // picked image. With timeoutArmed false, a later onCaptureReset opens no idStatus-1
            // window.
            this.timeoutArmed = false;
            this.pendingRestart = false;
        }
    }

    /**
     * Colours the indicator from a final result. A clean status-1 frame gives GOOD; any other
     * status gives ERROR on the first attempt and PENDING after it; frames without a result leave
     * it unchanged.
     */
    private void updatePreviewState(FeatureSessionResult result) {
        if (this instanceof PoaPresenter) return;
        // Expects the frame data to be a SmartDocumentFeatureSessionFrame; PoaPresenter results
        // return above and never reach this cast.
        SmartDocumentFeatureSessionFrame frame = (SmartDocumentFeatureSessionFrame) result.getFrameData();
        if (frame.hasResult()) {
            int status = frame.getIdStatus();
            switch (status) {
                case 1: // ok
                    // With doc replay on, status 1 is GOOD only when isPassedDocReplay is true; a
                    // null or false value is treated like any other failure.
                    if (docReplayEnabled) {
                        preview.setState(frame.isPassedDocReplay() != null && frame.isPassedDocReplay() ? ResultIndicatorView.ResultState.GOOD : firstAttempt ? ResultIndicatorView.ResultState.ERROR : ResultIndicatorView.ResultState.PENDING);
                    } else {
                        preview.setState(ResultIndicatorView.ResultState.GOOD);
                    }
                    break;
                case 2: // id not detected
                    preview.setState(firstAttempt ? ResultIndicatorView.ResultState.ERROR : ResultIndicatorView.ResultState.PENDING);
                    break;
                case 13: // Failed doc replay
                    preview.setState(firstAttempt ? ResultIndicatorView.ResultState.ERROR : ResultIndicatorView.ResultState.PENDING);
                    break;
                default:
                    preview.setState(firstAttempt ? ResultIndicatorView.ResultState.ERROR : ResultIndicatorView.ResultState.PENDING);
                    break;
            }
        }
    }

    /**
     * Builds the review screen for a result. It sets hasError and the issue flags from the frame's
     * idStatus and shows the image, then picks buttons and message from the image's source and
     * whether this is the first attempt.
     */
    private void showCapturedResult(FeatureSessionResult result) {
        if (preview instanceof FrameOverlayView) {
            ((FrameOverlayView) preview).setShowIcon(false);
        }
        enableCaptureButton();
        getFragment().getTitle().setText(com.prinovo.sdk.R.string.au10_title_image_review);
        this.lastResult = result;
        this.stillCapturePending = false;
        Au10Fragment f = getFragment();
        // A frame of another type is handled like a frame with no result: hasError is cleared and
        // issueCode stays 1.
        SmartDocumentFeatureSessionFrame frameData = (result.getFrameData() instanceof SmartDocumentFeatureSessionFrame) ? (SmartDocumentFeatureSessionFrame) result.getFrameData() : null;
        if ((frameData == null) || (!frameData.hasResult())) {
            this.hasError = false;
        }
        int issueCode = 1;
        String errorMessage = null;
        if ((frameData != null) && (frameData.hasResult())) {
            issueCode = frameData.getIdStatus();
            switch (issueCode) {
                case 1: // ok
                    this.hasError = false;
                    if ((displayBarcodes) && (frameData.getBarcodes() != null)) {
                        getFragment().overlay.setCameraInfo(frameData);
                        getFragment().overlay.setRectangles(toBoundingRects(frameData.getBarcodes()));
                    }
                    // A status-1 frame still fails when doc replay is on, the check reported
                    // false, and the user picked or took the image. issueCode becomes 13, so the
                    // dialog shows the replay row.
                    if ((docReplayEnabled) && (frameData.isPassedDocReplay() != null) && (!frameData.isPassedDocReplay()) && ((imageFromGallery) || (stillCaptured))) {
                        this.hasError = true;
                        issueCode = 13;
                        errorMessage = getErrorMessage(13);
                        setIssueState( 13, false);
                    }
                    break;
                case 2: // id not detected
                    setIssueState(2, true);
                    errorMessage = getErrorMessage(2);
                    this.hasError = true;
                    break;
                case 0: // quality
                    setIssueState( 0, true);
                    errorMessage = getErrorMessage(0);
                    this.hasError = true;
                    break;
                case 13: // Failed doc replay
                    errorMessage = getErrorMessage(13);
                    setIssueState( 13, true);
                    this.hasError = true;
                    break;
                case 10: // too far
                    setIssueState( 10, true);
                    errorMessage = getErrorMessage(10);
                    this.hasError = true;
                    break;
                case 11: // too close
                    setIssueState( 11, true);
                    errorMessage = getErrorMessage(11);
                    this.hasError = true;
                    break;
                case 12: // out of frame
                    setIssueState( 12, true);
                    errorMessage = getErrorMessage(12);
                    this.hasError = true;
                    break;
                default:
                    setIssueState(issueCode, true);
                    errorMessage = getErrorMessage(issueCode);
                    this.hasError = true;
                    break;
            }
        }
        f.setPrimaryButtonVisible(true);
        f.getPreviewImage().setVisibility(View.VISIBLE);
        f.getPreviewImage().setImageBitmap(result.getFrameData().getBitmap());
        // Runs whatever docReplayEnabled is: any explicit false from the check marks an error and
        // adds the replay row. For example, a status-10 frame with a false check shows both the
        // too-far and replay rows.
        Boolean passedDocReplay = frameData != null ? frameData.isPassedDocReplay() : null;
        if (passedDocReplay != null) {
            if (!passedDocReplay) {
                this.hasError = true;
                setIssueState(issueCode, false);
            }
        }
        if (this.hasError) {
            // Images the live session delivered by itself still go to review with a GOOD indicator
            // and the check state; only user-supplied images get the retry handling below.
            boolean fromCameraOrFromGallery = ((imageFromGallery) || (stillCaptured));
            if (!fromCameraOrFromGallery) {
                preview.setState(ResultIndicatorView.ResultState.GOOD);
                f.setIssuesVisible(true);
                f.showCheckState();
                f.showError(getFragment().getString(R.string.au10_sdc_make_sure_id_readable_click_to_continue), 0L);
                f.showSecondaryButtons();
            } else if (firstAttempt) {
                preview.setState(ResultIndicatorView.ResultState.ERROR);
                if (this instanceof PoaPresenter) {
                    showRetryMessage(errorMessage + ",\n" + getFragment().getString(R.string.au10_sdc_try_again));
                    f.setErrorBgVisible(true);
                    if (!this.featureBlocked) {
                        f.showSecondaryButtons();
                    }
                } else {
                    // Set before onStepShown so showIssuesDialog leaves hasError and the primary
                    // button as they are.
                    this.retryPending = true;
                    f.setIssuesVisible(true);
                    onStepShown();
                    f.showSecondaryButtons();
                }
                firstAttempt = false;
            } else {
                // On a later failed attempt, the PoaPresenter path clears hasError here and the
                // other path clears it inside showIssuesDialog, so in both the approved block
                // below also runs.
                if (this instanceof PoaPresenter) {
                    this.hasError = false;
                    f.showApprovedState();
                    f.showSecondaryButtons();
                } else {
                    // Cleared before onStepShown so showIssuesDialog resets hasError and
                    // featureBlocked, shows progress and hides the primary button.
                    this.retryPending = false;
                    f.setIssuesVisible(true);
                    onStepShown();
                    f.showCheckState();
                    f.showSecondaryButtons();
                }
            }
        }
        // Reached for clean results and for later failed attempts. With the feature blocked, the
        // secondary buttons get the upload icon.
        if (!this.hasError) {
            f.showApprovedState();
            if (this.featureBlocked) {
                f.showSecondaryButtons();
                f.setSecondaryIcon(R.drawable.au10_ic_upload);
            } else {
                f.setSecondaryButtonsVisible(true);
            }
            f.showError(getFragment().getString(R.string.au10_sdc_make_sure_id_readable_click_to_continue), 0L);
        }
    }

    /**
     * Shows a failure message, switches the primary button to REFRESH, hides the secondary buttons
     * and re-enables capture; the PoaPresenter path uses it on a first failed attempt.
     */
    private void showRetryMessage(String errorMessage) {
        getFragment().showError(errorMessage, 0L);
        getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.REFRESH);
        getFragment().setSecondaryButtonsVisible(false);
        enableCaptureButton();
    }

    /**
     * Inflates the intro layout into the custom include area, styles it from Au10Theme and wires
     * its start button to onStartClicked.
     */
    public void showOnboarding() {
        Resources res = getFragment().getResources();
        getFragment().getCustomLayoutIncluder().setVisibility(View.VISIBLE);
        getFragment().getTitle().setText(R.string.au10_sdc_onboarding_title);
        getFragment().setBackButtonVisible(false);
        View sdcIntroLayout = getFragment().getLayoutInflater().inflate(R.layout.au10_ui_sdc, getFragment().getCustomLayoutIncluder(), false);
        getFragment().getCustomLayoutIncluder().addView(sdcIntroLayout);
        TextView infoTv = sdcIntroLayout.findViewById(R.id.info);
        sdcIntroLayout.findViewById(R.id.introLayout).setBackgroundColor(Au10Theme.Companion.getBackgroundColor());
        infoTv.setTextColor(Au10Theme.Companion.getInfoColor());
        Button startBtn = sdcIntroLayout.findViewById(R.id.startButton);
        startBtn.setBackground(res.getDrawable(Au10Theme.Companion.getSecondaryValue()));
        startBtn.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.Companion.getPrimaryColor()));
        startBtn.setTextColor(Au10Theme.Companion.getButtonTextColor());
        startBtn.setText(R.string.au10_onboarding_button);
        startBtn.setOnClickListener(this::onStartClicked);
    }

    /** The intro screen's start button (ClickRouter kind 1). */
    public static void k(SmartDocumentPresenter presenter, View view) {
        presenter.onStartClicked(view);
    }

    /** The retry (upload again) button (ButtonClickRouter kind 3). */
    public static void m(SmartDocumentPresenter presenter, View view) {
        presenter.onRetryClicked(view);
    }

    private void onStartClicked(View view) {
        SdcEventReporter.INSTANCE.reportIntroClickStart();
        // Cleared before onCaptureReset, which would otherwise show the intro again instead of
        // starting the session.
        this.showIntroScreen = false;
        onCaptureReset();
        // Starts the scan-line animation or fading that createPreview skipped while the intro was
        // showing.
        enableOfflineMode();
    }

    /**
     * Restarts capture. It checks feature availability and permissions, then either shows a
     * blocked screen or resets the UI and starts a live session whose updates drive the indicator
     * and messages.
     */
    @Override
    public void onCaptureReset() {
        getFragment().overlay.clear();
        stillCaptured = false;
        Au10Fragment f = getFragment();
        f.overlay.setRectangles(null);

        // On the blocked screens the reset action opens the image picker, since the camera cannot
        // be used.
        View.OnClickListener resetHandler = this::onRetryClicked;
        FeatureValidationResult features = getFeatureManager().checkFeatureAvailability(f.requireContext());
        if (!features.isRequiredFeaturesAvailable()) {
            f.showCameraBlocked(resetHandler);
            this.featureBlocked = true;
        } else if (!features.isRequiredPermissionsGranted()) {
            f.showPermissionDenied(resetHandler, true);
            this.featureBlocked = true;
        } else {
            if (this.showIntroScreen) {
                showOnboarding();
            } else {
                // Runs before resetCaptureUi, so the primary button gets the DISABLED state rather
                // than CAPTURE.
                startCaptureCooldown();
                resetCaptureUi();
                f.getCustomLayoutIncluder().setVisibility(View.GONE);
                this.featureBlocked = false;
                // The window is armed only while timeoutArmed is still true. After a picked image
                // or an expired window, the session handles every frame at once.
                if (timeoutArmed) {
                    // Until this fires, only frames with a detected document are handled
                    handler.postDelayed(this::disableTimeout, SESSION_START_DELAY_MS);
                }

                Au10xCore sdk = Au10xCore.getInstance(f.getContext());
                sdk.startSession(getFeatureManager(), f.getCameraView(), new SessionCallback() {
                    public void onSessionUpdate(Au10Update update) {
                        // Live updates are expected to be SmartDocumentFeatureSessionFrame
                        // instances.
                        SmartDocumentFeatureSessionFrame frame = (SmartDocumentFeatureSessionFrame) update;
                        // During the opening window only status-1 frames pass; after it, every
                        // frame does.
                        if ((!timeoutArmed) || (frame.getIdStatus() == 1)) {
                            if (frame.hasResult()) {
                                // Each frame with a result first restores the capture UI, so the
                                // message and colour below replace the previous frame's.
                                resetCaptureUi();
                                switch (frame.getIdStatus()) {
                                    case 0:
                                        // Quality, distance and framing errors are shown only when
                                        // shouldReportIssues returns true, as it does in this
                                        // class.
                                        if (shouldReportIssues()) {
                                            f.showError(f.getString(R.string.au10_sdc_bad_image_quality), 0L);
                                            preview.setState(ResultIndicatorView.ResultState.ERROR);
                                        }
                                        break;
                                    case 1:
                                        preview.setState(ResultIndicatorView.ResultState.GOOD);
                                        f.showError(f.getString(R.string.au10_sdc_hold_steady), 0L);
                                        break;
                                    case 2:
                                        // Status 2 shows the scanning text from
                                        // getScanningMessageId with a neutral PENDING indicator
                                        // rather than an error.
                                        f.showError(f.getString(getScanningMessageId()), 0L);
                                        preview.setState(ResultIndicatorView.ResultState.PENDING);
                                        break;
                                    case 10:
                                        if (shouldReportIssues()) {
                                            f.showError(f.getString(R.string.au10_sdc_document_too_far), 0L);
                                            preview.setState(ResultIndicatorView.ResultState.ERROR);
                                        }
                                        break;
                                    case 11:
                                        if (shouldReportIssues()) {
                                            f.showError(f.getString(R.string.au10_sdc_document_too_close), 0L);
                                            preview.setState(ResultIndicatorView.ResultState.ERROR);
                                        }
                                        break;
                                    case 12:
                                        if (shouldReportIssues()) {
                                            f.showError(f.getString(R.string.au10_sdc_image_outside_the_frame), 0L);
                                            preview.setState(ResultIndicatorView.ResultState.ERROR);
                                        }
                                        break;
                                }
                            } else {
                                // Frames without a result report device state: status 1 asks the
                                // user to hold steady, and status 3 after a still request shows
                                // progress until the result arrives.
                                if (frame.getStatus() == 1) {
                                    f.showError(f.getString(R.string.au10_sdc_device_unstable_hold_steady), 0L);
                                } else if ((frame.getStatus() == 3) && (stillCaptured)) {
                                    startProgress();
                                }
                            }
                            if ((displayBarcodes) && (frame.getBarcodes() != null)) {
                                f.overlay.setCameraInfo(frame);
                                f.overlay.setRectangles(toBoundingRects(frame.getBarcodes()));
                            }
                        }
                    }

                    public void onSessionResult(FeatureSessionResult result) {
                        stopProgress();
                        // A live result is never a picked image, so the doc-replay check in
                        // showCapturedResult counts it as user-supplied only when stillCaptured is
                        // set.
                        imageFromGallery = false;
                        updatePreviewState(result);
                        showCapturedResult(result);
                    }

                    public void onSessionError(FeatureSessionError error) {
                        onSessionError2(error);
                        stopProgress();
                    }
                });
            }
        }
    }

    /**
     * Disables the capture button and re-enables it after manualCaptureDisableMs, 8000 ms by
     * default; with 0, as always offline, nothing happens.
     */
    private void startCaptureCooldown() {
        if (manualCaptureDisableMs > 0) {
            disableCaptureButton();
            handler.postDelayed(enableCaptureRunnable, this.manualCaptureDisableMs);
        }
    }

    /**
     * Reads the smartDocumentCapture and sdk sections of the shared config. A missing section or
     * key keeps the prior value: barcodes and doc replay stay off, and the cooldown stays at 8000
     * ms.
     */
    private void readConfig() {
        JSONObject featureConfig = ConfigManager.obtainInstance().getConfig().optJSONObject("smartDocumentCapture");
        if (featureConfig != null) {
            displayBarcodes = featureConfig.optBoolean("displayBarcodeDetection", false);
            // Barcode boxes need the overlay, so it is made visible with a fixed fill colour only
            // when the option is on.
            if (displayBarcodes) {
                getFragment().overlay.setVisibility(View.VISIBLE);
                getFragment().overlay.setFillColor(Color.parseColor("#808BDA61"));
            }
            docReplayEnabled = featureConfig.optBoolean("docReplay", false);
        }

        JSONObject sdkConfig = ConfigManager.obtainInstance().getConfig().optJSONObject("sdk");
        if (sdkConfig != null) {
            manualCaptureDisableMs = sdkConfig.optInt("manualCaptureDisableDuration", MANUAL_CAPTURE_DISABLE_DEFAULT_MS);
        }

        // Manual capture is never delayed in offline mode
        if (Au10xCore.isOffline()) {
            manualCaptureDisableMs = 0;
        }
    }

    /**
     * Ends the opening window; posted from onCaptureReset and dropped if onCaptureStop clears the
     * handler first.
     */
    private void disableTimeout() {
        this.timeoutArmed = false;
    }

    private void disableCaptureButton() {
        getFragment().getPrimaryButtonView().setEnabled(false);
        getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.DISABLED);
    }

    /**
     * Removing the pending runnable first means an early enable cancels the cooldown timer. Only
     * the enabled flag changes; resetCaptureUi later reads it to choose CAPTURE over DISABLED.
     */
    private void enableCaptureButton() {
        handler.removeCallbacks(enableCaptureRunnable);
        getFragment().getPrimaryButtonView().setEnabled(true);
    }

    @Override
    public void onResume() {
        endTrackingSession();
        super.onResume();
    }

    /**
     * Reports one of three analytics events chosen by screen state: progress visible, intro still
     * due, or neither. The PoaPresenter path reports none.
     */
    private void endTrackingSession() {
        if (!(this instanceof PoaPresenter)) {
            if (isProgressVisible()) {
                SdcEventReporter.INSTANCE.reportImageReviewUserCancel();
            } else if (showIntroScreen) {
                SdcEventReporter.INSTANCE.reportIntroClickCancel();
            } else {
                SdcEventReporter.INSTANCE.reportUserCancel();
            }
        }
    }

    /**
     * Requires the FrameOverlayView preview. Offline it fades the frame at once; online it posts
     * the scan-line animation to the view's queue.
     */
    private void enableOfflineMode() {
        if (!(preview instanceof FrameOverlayView)) return;

        if (Au10xCore.isOffline()) {
            ((FrameOverlayView) preview).setFaded(true);
        } else {
            preview.post(this::startScanLineAnimation);
        }
    }

    @Override
    public void onStepShown() {
        // showIssuesDialog runs after the base class's handling and uses retryPending to decide
        // whether to reset the review state.
        super.onStepShown();
        showIssuesDialog();
    }

    @Override
    public void onStepHidden() {
        // Hides the primary button and hands lastResult to resultListener, like stopAndReset but
        // without the approve event.
        getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.HIDE);
        resultListener.onResult(getFeatureManager(), lastResult);
        onStepRefresh();
    }

    /**
     * Builds the FrameOverlayView with the current mediaSource and fills the camera overlay with
     * it; -1 is MATCH_PARENT for both width and height.
     */
    public void createPreview() {
        preview = new FrameOverlayView(getFragment().getContext(), null);
        ((FrameOverlayView) preview).setMediaSource(mediaSource);
        preview.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        getFragment().getCameraOverlayLayout().addView(preview);
        // While the intro is showing, the scan line waits for onStartClicked.
        if (!showIntroScreen) {
            enableOfflineMode();
        }
    }

    /**
     * Message id read on each status-2 live frame.
     */
    public int getScanningMessageId() {
        return R.string.au10_sdc_scanning_ID_not_detected;
    }

    /**
     * Expects the feature manager to be a SmartDocumentFeatureManager; the back side skips the
     * intro whatever the manager says.
     */
    public void initFromFeatureManager() {
        SmartDocumentFeatureManager fm = (SmartDocumentFeatureManager) getFeatureManager();
        this.frontSide = fm.isFrontSide();
        if (this.frontSide) {
            this.mediaSource = new FrontMediaSource();
            this.showIntroScreen = fm.isShowIntroScreen();
        } else {
            this.mediaSource = new BackMediaSource();
            this.showIntroScreen = false;
        }
    }

    @Override
    public void onStepCreated() {
        // Does nothing while a still is pending. With progress visible it approves or retries from
        // hasError and the button state; after a timeout it restarts capture; otherwise it
        // requests a still.
        if (!stillCapturePending) {
            if (isProgressVisible()) {
                if (hasError) {
                    // With the camera blocked, the retry goes through the image picker.
                    if (this.featureBlocked) {
                        openImagePicker();
                    } else if ((getFragment().getPrimaryButtonView().getState() == ActionButtonView.ButtonState.APPROVE)) {
                        this.stopAndReset();
                    } else {
                        if (this instanceof PoaPresenter) {
                            PoaEventLogger.INSTANCE.logImageReviewRetry();
                        } else {
                            SdcEventReporter.INSTANCE.reportRetry();
                        }
                        // Restarts the live session, then clears the review image to leave the
                        // capture screen.
                        onCaptureReset();
                        getFragment().getPreviewImage().setVisibility(View.GONE);
                        getFragment().getPreviewImage().setImageBitmap(null);
                        resetCaptureUi();
                    }
                } else {
                    this.stopAndReset();
                }
            } else if (isSessionTimedOut()) {
                // The timeout flag is cleared first, since onCaptureStart skips restarts while it
                // is set.
                setSessionTimedOut(false);
                onCaptureReset();
                resetCaptureUi();
            } else {
                // Both flags are set before the request, so updates and the result arrive with
                // stillCaptured already true.
                stillCapturePending = true;
                stillCaptured = true;
                Au10xCore.getInstance(getFragment().getContext()).captureStillImage();
                getFragment().setSecondaryIcon(R.drawable.au10_ic_upload);
            }
        }
    }

    /**
     * Approves the reviewed image: logs the approve event, hides the primary button and passes
     * lastResult to resultListener.
     */
    private void stopAndReset() {
        if (this instanceof PoaPresenter) {
            PoaEventLogger.INSTANCE.logImageReviewApprove();
        } else {
            SdcEventReporter.INSTANCE.reportApprove();
        }
        getFragment().setPrimaryButtonVisible(false);
        resultListener.onResult(getFeatureManager(), lastResult);
        onStepRefresh();
    }

    @Override
    public void onStepDestroyed() {
        // Restarts capture from an unblocked, error-free state with progress visible, or when the
        // primary button is HIDE; in any other state it opens the image picker.
        if ((isProgressVisible()) && (!this.hasError) && (!this.featureBlocked)) {
            if (this instanceof PoaPresenter) {
                PoaEventLogger.INSTANCE.logImageReviewRetry();
            } else {
                SdcEventReporter.INSTANCE.reportRetry();
            }
            if (hasError) {
                stillCaptured = false;
                openImagePicker();
            } else {
                resetCaptureUi();
                onCaptureReset();
                getFragment().setProgressVisible(false);
                getFragment().getPreviewImage().setVisibility(View.GONE);
                getFragment().getPreviewImage().setImageBitmap(null);
            }
        } else if (getFragment().getPrimaryButtonView().getState() == ActionButtonView.ButtonState.HIDE) {
            resetCaptureUi();
            onCaptureReset();
            getFragment().setProgressVisible(false);
            getFragment().getPreviewImage().setVisibility(View.GONE);
            getFragment().getPreviewImage().setImageBitmap(null);
        } else {
            // stillCaptured is cleared so the picked image is judged by imageFromGallery alone.
            stillCaptured = false;
            openImagePicker();
        }
    }

    /**
     * Restores the live-capture screen: buttons, upload icon, PENDING indicator, side title, and
     * front or back instructions.
     */
    public void resetCaptureUi() {
        getFragment().setPrimaryButtonVisible(getFragment().getPrimaryVisible());
        getFragment().setErrorBgVisible(false);
        getFragment().setSecondaryButtonsVisible(false);
        if (!featureBlocked) {
            getFragment().showSecondaryButtons();
        }
        // The button state follows the enabled flag, so during the cooldown the button keeps
        // DISABLED.
        if (getFragment().getPrimaryButtonView().isEnabled()) {
            getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.CAPTURE);
        } else {
            getFragment().getPrimaryButtonView().setState(ActionButtonView.ButtonState.DISABLED);
        }
        getFragment().setSecondaryIcon(R.drawable.au10_ic_upload);
        preview.setVisibility(View.VISIBLE);
        preview.setState(ResultIndicatorView.ResultState.PENDING);
        if (preview instanceof FrameOverlayView) {
            ((FrameOverlayView) preview).setShowIcon(true);
        }
        getFragment().getTitle().setText(mediaSource.getTitle());
        if ((frontSide)) {
            getFragment().showError(getFragment().getString(R.string.au10_sdc_front_instructions), 0L);
        } else {
            getFragment().showError(getFragment().getString(R.string.au10_sdc_back_instructions), 0L);
        }
        getFragment().centerErrorMessage();
    }

    @Override
    public void onCaptureStart() {
        // Restarts the session only when onCaptureStop left pendingRestart set and the session has
        // not timed out.
        if (pendingRestart) {
            if (!isSessionTimedOut()) {
                onCaptureReset();
            }
        }
    }

    @Override
    public void onCaptureStop() {
        // Stopping while progress is visible leaves pendingRestart false, so onCaptureStart will
        // not restart the camera over it.
        pendingRestart = !isProgressVisible();
        stopSession2();
        // Drops every pending post, including the cooldown re-enable and disableTimeout;
        // onCaptureReset posts them again when they apply.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStepRefresh() {
    }

    /**
     * Returns true here, so quality, distance and framing errors are shown on live frames.
     */
    public boolean shouldReportIssues() {
        return true;
    }

    public void setMediaSource(MediaSource mediaSource) {
        // A null source is ignored; otherwise the title and the overlay frame switch to the new
        // source.
        if (mediaSource == null) return;
        this.mediaSource = mediaSource;
        getFragment().getTitle().setText(this.mediaSource.getTitle());
        if (preview != null) {
            if (preview instanceof FrameOverlayView) {
                ((FrameOverlayView) preview).setMediaSource(mediaSource);
            }
        }
    }

    private void onRetryClicked(View view) {
        openImagePicker();
    }

    /**
     * Adds a 5 dp scan line over the document frame and sweeps it across and back. It first runs
     * after 200 ms and retries every 200 ms until the frame has a height.
     */
    private void startScanLineAnimation() {
        if (preview == null) return;

        preview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (preview == null || getFragment().getContext() == null) return;

                FrameLayout container = getFragment().getCameraOverlayLayout();
                Rect bounds = ((FrameOverlayView) preview).getBounds();

                // Wait until the frame has been laid out
                if (bounds.height() == 0) {
                    preview.postDelayed(this, 200);
                    return;
                }

                ImageView scanLine = new ImageView(getFragment().getContext());
                container.addView(scanLine);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scanLine.getLayoutParams();
                // The line reaches 8 px above and below the frame, so its height is the frame
                // height plus 16.
                params.topMargin = bounds.top - 8;
                scanLine.getLayoutParams().height = bounds.height() + 16;
                scanLine.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getFragment().getResources().getDisplayMetrics());
                scanLine.setBackground(getFragment().getResources().getDrawable(R.drawable.au10_scan_line));
                scanLine.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.Companion.getPrimaryColor()));

                // Repeat count 1 with REVERSE plays left to right and then back, 2500 ms each way
                // or 5000 ms in all; at the end the line is hidden and the frame faded.
                ObjectAnimator animator = ObjectAnimator.ofFloat(scanLine, "x", bounds.left, bounds.right);
                animator.setRepeatCount(1);
                animator.setDuration(2500);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (scanLine != null)
                            scanLine.setVisibility(View.GONE);
                        if (preview != null) {
                            ((FrameOverlayView) preview).setFaded(true);
                        }
                    }
                });
                animator.start();
            }
        }, 200);
    }

    /**
     * Inflates the issues content and makes visible the row for each flag that is true in the
     * given properties.
     */
    private View buildIssuesDialogContent(IssueDialogProperties issues) {
        View content = getFragment().getLayoutInflater().inflate(R.layout.au10_issues_dialog_content, getFragment().getCustomLayoutIncluder(), false);
        if (issues.getIdNotDetected())
            content.findViewById(R.id.noIdLayout).setVisibility(View.VISIBLE);
        if (issues.getLowQuality())
            content.findViewById(R.id.lowQualityLayout).setVisibility(View.VISIBLE);
        if (issues.getTooClose())
            content.findViewById(R.id.tooCloseLayout).setVisibility(View.VISIBLE);
        if (issues.getTooFar())
            content.findViewById(R.id.tooFarLayout).setVisibility(View.VISIBLE);
        if (issues.getOutOfFrame())
            content.findViewById(R.id.outOfFrameLayout).setVisibility(View.VISIBLE);
        if (issues.getScreenReplay())
            content.findViewById(R.id.failedReplayLayout).setVisibility(View.VISIBLE);

        return content;
    }

    private void showIssuesDialog() {
        // Unless a first-attempt retry is pending, it first clears hasError and featureBlocked,
        // shows progress and hides the primary button; it then opens a new IssuesDialog with rows
        // from issuesState.
        if (!retryPending) {
            hasError = false;
            featureBlocked = false;
            getFragment().setProgressVisible(true);
            getFragment().setPrimaryButtonVisible(false);
        }
        View content = buildIssuesDialogContent((issuesState));
        Context context = getFragment().requireContext();
        IssuesDialog dialog = new IssuesDialog();
        dialog.showIssuesDialog(context, content);
    }

    /**
     * Maps barcodes to their bounding boxes for the overlay, in list order; null input gives null.
     */
    private ArrayList<Rect> toBoundingRects(ArrayList<Au10Barcode> barcodes) {
        if (barcodes == null) return null;
        ArrayList<Rect> list = new ArrayList<>();
        for (Au10Barcode bc : barcodes) {
            list.add(bc.getBoundingBox());
        }
        return list;
    }

    @Override
    public void onIndicatorChanged(int color) {
        preview.setSuccessColor(color);
    }

    @Override
    public void onStepStateChanged(int color) {
        preview.setErrorColor(color);
    }

    /**
     * Replaces issuesState with one flag per code: 2, 0, 11, 10 and 12. The replay flag is set
     * only for non-null isPassedDocReplay, and is true when the check failed or the code is 13. So
     * (13, false) sets only screenReplay, and (10, false) sets tooFar and screenReplay.
     */
    private void setIssueState(int issueCode, Boolean isPassedDocReplay) {
        issuesState = new IssueDialogProperties();
        issuesState.setIdNotDetected(issueCode == 2);
        issuesState.setLowQuality(issueCode == 0);
        issuesState.setTooClose(issueCode == 11);
        issuesState.setTooFar(issueCode == 10);
        issuesState.setOutOfFrame(issueCode == 12);
        if (isPassedDocReplay != null) {
            issuesState.setScreenReplay((!isPassedDocReplay) || (issueCode == 13));
        }
    }
}
