/*
 * An abstract base for one step presenter that runs inside an Au10Fragment. The constructor gets
 * the CallbackRegistry scoped to the fragment's activity, and reports error 9300 through it at
 * once if Au10xCore is not prepared. Subclasses fill in the lifecycle and capture hooks. The base
 * supplies shared fragment helpers: putting the step's body view into the include container, a
 * looping progress animation, launching an image picker, and handling session errors. A session
 * error is shown in the fragment and then passed on to the registry.
 */
package com.prinovo.sdk.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.protocol.FeatureSessionError;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseStepPresenter {
    private FeatureManager featureManager;
    private final Au10Fragment fragment;
    private int firstIndicator;
    private int secondIndicator;
    private int thirdIndicator;
    public static final long TIMEOUT_MS = 3000L;
    public static final long ZERO_DELAY_MS = 0L;
    /**
     * The picker is started with this request code, so its result can be told apart by the value
     * 800.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 800;
    public static final Companion Companion = new Companion(null);

    /**
     * This is set only when an error message equals "Session timeout", and stays true until
     * setSessionTimedOut(false) is called.
     */
    private boolean sessionTimedOut;
    public CallbackRegistry viewModel;
    /**
     * The runnable posts itself again every 15 ms until stopProgress removes it. While the
     * progress is below 100 it moves to (p + 1) % 100, so 98 goes to 99 and then to 0. A value of
     * 100 set from outside stops the bar, but the runnable keeps rescheduling itself.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int iProgress = fragment.getProgress().getProgress();
            if (iProgress < 100) fragment.getProgress().setProgress((iProgress + 1) % 100);
            fragment.getProgress().postDelayed(this, 15L);
        }
    };

    public BaseStepPresenter(FeatureManager featureManager, Au10Fragment fragment) {
        this.featureManager = featureManager; this.fragment = fragment;
        // Without an activity, viewModel stays null and the prepared check is skipped.
        if (fragment.getActivity() == null) return;
        FragmentActivity activity = fragment.getActivity();
        // ViewModelProvider scoped to the activity returns the same CallbackRegistry to every
        // presenter in that activity.
        setViewModel(new ViewModelProvider(activity).get(CallbackRegistry.class));
        // The error is reported, but the presenter is still fully built.
        if (!Au10xCore.isPrepared()) {
            FeatureSessionError fse = new FeatureSessionError(9300, "sdk not prepared");
            fse.setDescription("Error occurred: Core is not prepared"); fse.setType(this.featureManager.getFeatureName());
            getViewModel().notifySessionError(this.featureManager, fse);
        }
    }

    public final void setFeatureManager(FeatureManager featureManager) {this.featureManager = featureManager;}
    public abstract void onStepCreated(); public abstract void onStepDestroyed(); public void onStepHidden() {}
    public void onStepShown() {} public abstract void onIndicatorChanged(int i); public abstract void onStepStateChanged(int i);
    /**
     * The container is emptied first so that only one step body is shown. Inflating with
     * attachToRoot false and then calling addView gives the body the container's layout params.
     * Setting a click listener also makes the body clickable.
     */
    public View inflateStepView(int layout) {
        fragment.getCustomLayoutIncluder().removeAllViews(); fragment.getCustomLayoutIncluder().setVisibility(View.VISIBLE);
        fragment.setBackButtonVisible(false); View bodyView = fragment.getLayoutInflater().inflate(layout, fragment.getCustomLayoutIncluder(), false);
        fragment.getCustomLayoutIncluder().addView(bodyView); bodyView.setOnClickListener(NavigationClickListener.clickZero); return bodyView;
    }
    public void onStepDetached() {} public abstract void onStepRefresh();

    public void onResume() { onStepRefresh(); }
    public void onSessionError2(FeatureSessionError sessionError) {
        // The match is exact and case-sensitive. A null message fails equals and goes to
        // showError. Both branches then forward the error to the registry.
        if ("Session timeout".equals(sessionError.getErrorMessage())) { fragment.showSessionTimeout(); sessionTimedOut = true; }
        else { Au10Fragment target = fragment; String error = sessionError.getErrorMessage(); target.showError(error, TIMEOUT_MS); }
        getViewModel().notifySessionError(featureManager, sessionError);
    }

    private static final void noOp(View view) {}

    /**
     * The view is ignored, so this can serve as a method reference for a click listener that does
     * nothing.
     */
    public static void onNoOpClick(View view) {
        noOp(view);
    }

    /**
     * The first setter calls onIndicatorChanged and the second calls onStepStateChanged. The third
     * only stores the value.
     */
    public final void setFirstIndicator(int indicatorValue) { firstIndicator = indicatorValue; onIndicatorChanged(indicatorValue); }
    public final void setSecondIndicator(int indicatorValue) { secondIndicator = indicatorValue; onStepStateChanged(indicatorValue); }
    public final void setThirdIndicator(int indicatorValue) { thirdIndicator = indicatorValue; }
    public final FeatureManager getFeatureManager() { return featureManager; }
    public final Au10Fragment getFragment() { return fragment; }
    public final int getFirstIndicator() { return firstIndicator; }
    public final int getSecondIndicator() { return secondIndicator; }
    public final int getThirdIndicator() { return thirdIndicator; }
    public final CallbackRegistry getViewModel() { return viewModel; }
    public final boolean isSessionTimedOut() { return sessionTimedOut; }
    public final void stopSession2() { Au10xCore.getInstance(fragment.getContext()).stopSession(); }
    /** The name the presenters call stopSession2 by. */
    public final void stopSession() { stopSession2(); }
    /** The name the presenters call onSessionError2 by. */
    public void onSessionError(FeatureSessionError sessionError) { onSessionError2(sessionError); }
    /**
     * This reads the visibility of the fragment's preview image, not of the progress bar.
     */
    public final boolean isProgressVisible() { return fragment.getPreviewImage().getVisibility() == View.VISIBLE; }

    public final void startProgress() {
        // The progress bar is reset to 0, the error is hidden, the progress is shown and all
        // buttons are hidden. The first tick comes after 100 ms.
        fragment.getProgress().setProgress(0); fragment.hideErrorMessage(); fragment.setProgressVisible(true);
        fragment.setSecondaryButtonsVisible(false); fragment.setPrimaryButtonVisible(false); fragment.getProgress().postDelayed(progressRunnable, 100L);
    }
    /**
     * removeCallbacks drops every pending post of the runnable, so the loop ends even if
     * startProgress was called twice.
     */
    public final void stopProgress() { fragment.getProgress().removeCallbacks(progressRunnable); fragment.setProgressVisible(false); }

    public final void openImagePicker() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT"); intent.setType("image/*");
        fragment.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    public abstract void onCaptureStart(); public abstract void onCaptureStop(); public abstract void onCaptureReset();
    public abstract void onActivityResultHandled(int requestCode, int resultCode, Intent data);
    public final void setViewModel(CallbackRegistry callbackRegistry) { viewModel = callbackRegistry; }
    public final void setSessionTimedOut(boolean flag) { sessionTimedOut = flag; }

    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }
    }
}
