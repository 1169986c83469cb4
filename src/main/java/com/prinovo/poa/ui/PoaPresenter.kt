/*
 * Adapts the shared smart-document presenter to the POA step. It uses a PoaFrameView as the
 * preview and supplies POA texts, including its own message for error code 2, and it turns issue
 * reporting off. Whether the onboarding screen shows comes from PoaFeatureManager when the
 * presenter is set up from the feature manager. The onboarding start button clears showIntroScreen
 * and calls onCaptureReset to move on to capture. On resume or detach, a cancel event is logged
 * that depends on the review progress and showIntroScreen, and a successful result for request
 * code 800 is logged as an upload.
 */
package com.prinovo.poa.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.prinovo.poa.PoaFeatureManager
import com.prinovo.poa.log.PoaEventLogger
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.ui.ActionButtonView
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.ResultIndicatorView
import com.prinovo.smartDocument.R
import com.prinovo.smartDocument.ui.SmartDocumentPresenter

class PoaPresenter(manager: FeatureManager, fragment: Au10Fragment) : SmartDocumentPresenter(manager, fragment) {

    override fun createPreview() {
        // The preview is built with no attribute set and fills the camera overlay; resetCaptureUi
        // later reads this same preview field to show it and set its state.
        preview = PoaFrameView(fragment.context, null)
        preview.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        fragment.cameraOverlayLayout.addView(preview)
    }

    override fun resetCaptureUi() {
        fragment.setErrorBgVisible(false)

        fragment.title.setText(fragment.getString(R.string.au10_poa_title))

        fragment.setPrimaryButtonVisible(true)
        // The primary button keeps its current enabled state: an enabled button becomes CAPTURE
        // and a disabled one becomes DISABLED, so a reset never re-enables it.
        if (fragment.primaryButtonView.isEnabled) {
            fragment.primaryButtonView.setState(ActionButtonView.ButtonState.CAPTURE)
        } else {
            fragment.primaryButtonView.setState(ActionButtonView.ButtonState.DISABLED)
        }
        fragment.setSecondaryIcon(R.drawable.au10_ic_upload)
        fragment.setSecondaryButtonsVisible(false)
        fragment.showSecondaryButtons()

        // The take-photo-or-upload prompt goes through the error message area and is then
        // centered, so it reads as an instruction rather than an error.
        fragment.showError(
            fragment.getString(R.string.au10_poa_take_photo_or_upload_file),
            0
        )
        fragment.centerErrorMessage()

        preview.visibility = View.VISIBLE
        // Each reset puts the result indicator back to PENDING, clearing any earlier result.
        preview.setState(ResultIndicatorView.ResultState.PENDING)
    }

    override fun onActivityResultHandled(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs for every result; only request code 800 with RESULT_OK then logs
        // an upload and puts the POA title back.
        super.onActivityResultHandled(requestCode, resultCode, data)
        if (requestCode == 800 && resultCode == Activity.RESULT_OK) {
            PoaEventLogger.INSTANCE.logUpload()
            fragment.title.text = fragment.getString(R.string.au10_poa_title)
        }
    }

    override fun initFromFeatureManager() {
        // The cast throws ClassCastException unless the manager is a PoaFeatureManager;
        // createPoaPresenter in PresenterFactory builds that pairing.
        showIntroScreen = (featureManager as PoaFeatureManager).isShowIntroScreen
    }

    override fun shouldReportIssues(): Boolean = false

    override fun getErrorMessage(errorCode: Int): String {
        // Only code 2 is replaced: for example 2 gives au10_poa_not_detected, while 3 or any other
        // code falls through to the base message.
        return when (errorCode) {
            2 -> {
                fragment.getString(R.string.au10_poa_not_detected)
            }
            else -> {
                super.getErrorMessage(errorCode)
            }
        }
    }

    override fun getScanningMessageId() = R.string.au10_poa_scanning_not_detected

    override fun onResume() {
        // The cancel event is logged before super runs, so it reads the review state and
        // showIntroScreen as they were when the step was left.
        stopAndReset()
        super.onResume()
    }

    override fun onStepDetached() {
        // As in onResume, the cancel event is logged before the base detach runs, while the step's
        // state is still in place.
        stopAndReset()
        super.onStepDetached()
    }

    // Logs the cancel event that matches the screen currently shown.
    private fun stopAndReset() {
        // The checks run in order: when progress is visible, an image review cancel is logged even
        // if showIntroScreen is also true.
        if (isProgressVisible()) {
            PoaEventLogger.INSTANCE.logImageReviewCancel()
        } else if (showIntroScreen) {
            PoaEventLogger.INSTANCE.logClickCancel()
        } else {
            PoaEventLogger.INSTANCE.logUserCancel()
        }
    }

    override fun showOnboarding() {
        // The include container is shown and the back button hidden while onboarding is on screen.
        fragment.customLayoutIncluder.visibility = View.VISIBLE
        fragment.title.setText(R.string.au10_poa_title)
        fragment.setBackButtonVisible(false)

        // Inflated with attachToRoot false, so the views take their theme colors before being
        // added to the container.
        val onboarding = fragment.layoutInflater.inflate(
            R.layout.au10_ui_poa,
            fragment.customLayoutIncluder,
            false
        )

        onboarding.findViewById<View>(R.id.introLayout).setBackgroundColor(
            Au10Theme.companion().getBackgroundColor()
        )
        onboarding.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.companion().getInfoColor())
        fragment.customLayoutIncluder.addView(onboarding)

        onboarding.findViewById<TextView>(R.id.info).apply {
            setText(R.string.au10_poa_onboarding_secondary_title)
            setTextColor(Au10Theme.companion().getInfoColor())
        }
        onboarding.findViewById<Button>(R.id.startButton).apply {
            // The start button gets its background drawable from the theme's secondary value,
            // tinted with the primary color.
            background =
                fragment.resources.getDrawable(Au10Theme.companion().getSecondaryValue(), null)
            backgroundTintList = ColorStateList.valueOf(Au10Theme.companion().getPrimaryColor())
            setTextColor(Au10Theme.companion().getButtonTextColor())
            setText(R.string.au10_onboarding_button)
            setOnClickListener {
                PoaEventLogger.INSTANCE.logClickStart()
                // showIntroScreen is cleared before onCaptureReset, so a later cancel with no
                // progress shown logs a user cancel rather than a click cancel.
                showIntroScreen = false
                onCaptureReset()
            }
        }
    }

    companion object {
        /** The onboarding start button (ButtonClickRouter kind 2): logs the start and begins the capture. */
        @JvmStatic
        fun M(presenter: PoaPresenter, view: View) {
            // Same three steps in the same order as the start button listener set up in
            // showOnboarding.
            PoaEventLogger.INSTANCE.logClickStart()
            presenter.showIntroScreen = false
            presenter.onCaptureReset()
        }
    }
}
