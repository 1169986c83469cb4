/*
 * Runs the helmet-check capture step. It shows an intro screen first; its start button then swaps
 * in a full-screen frame overlay and starts a capture session through Au10xCore. Live frame
 * updates from that session drive the overlay, the status text and the capture button, and the
 * final result shows a preview with an approve-or-retry state. showIntroScreen decides whether
 * onCaptureReset shows the intro or captures, while introActive and pendingUpdate hold back
 * updates during the first delay. initialize must run first, because it creates the overlay that
 * later steps dereference.
 */
package com.prinovo.faceliveness.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.HelmetDetectionFrame
import com.prinovo.faceliveness.HelmetFeatureManager
import com.prinovo.faceliveness.R
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.ActionButtonView
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.ResultIndicatorView

class HelmetPresenter constructor(
	featureManager: FeatureManager,
	fragment: Au10Fragment
) : PFLPresenter(featureManager, fragment) {

	companion object {
		/**
		 * Buffering window in milliseconds after the first capture start; updates arriving within
		 * it are held rather than drawn.
		 */
		private const val DELAY_MS = 3000L

		/** The intro screen's start button (ButtonClickRouter kind 0): leaves the intro and starts the capture. */
		@JvmStatic
		fun F(presenter: HelmetPresenter, view: View) {
			presenter.showIntroScreen = false
			presenter.fragment.title.setText(R.string.au10_pfl_title)
			presenter.onCaptureReset()
		}
	}

	/**
	 * Only the latest update received while introActive is kept; each new one overwrites the last,
	 * so at most one is replayed.
	 */
	private var pendingUpdate: Au10Update? = null
	/**
	 * Cleared by the delayed runnable and never set again, so only the first capture start after
	 * construction posts a delay.
	 */
	private var introActive = true
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Relies on circleView having been created by showIntroLayout during initialize.
	 */
	private fun createCircleView() {
			circleView!!.visibility = View.VISIBLE
			circleView!!.state = ResultIndicatorView.ResultState.PENDING
			fragment.customLayoutIncluder.visibility = View.GONE
			fragment.customLayoutIncluder.removeAllViewsInLayout()
	}


	/**
	 * Restarts capture only when a resume is flagged and the session has not timed out; otherwise
	 * this does nothing.
	 */
	override fun onCaptureStart() {
		if (resumeCaptureNeeded && !isSessionTimedOut())
			onCaptureReset()
	}

	private fun showPendingState() {
		fragment.customLayoutIncluder.visibility = View.VISIBLE
		fragment.title.setText(R.string.au10_pfl_title_helmet)
		fragment.setBackButtonVisible(false)
		val view = inflateStepView(R.layout.au10_ui_pfl)
		val startButton = view.findViewById<Button>(R.id.startButton)
		startButton.setText(R.string.au10_onboarding_button)
		startButton.setOnClickListener {
			showIntroScreen = false
			fragment.title.setText(R.string.au10_pfl_title)
			onCaptureReset()
		}
		view.findViewById<ImageView>(R.id.instructions)
			.setImageResource(R.drawable.au10_helmet_intro)
		view.findViewById<TextView>(R.id.info).setText(R.string.au10_helmet_intro_instructions)
		view.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.companion().infoColor)
	}

	/**
	 * The start button is styled only when the inflated layout contains one; any exception during
	 * styling is swallowed and the view is still returned.
	 */
	override fun inflateStepView(layout: Int): View {
		val view = super.inflateStepView(layout)
		val introLayout = view.findViewById<View>(R.id.introLayout)
		introLayout.setBackgroundColor(Au10Theme.companion().backgroundColor)
		view.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.companion().infoColor)
		try {
			if(view.findViewById<View>(R.id.startButton) != null){
				view.findViewById<Button>(R.id.startButton).background = view.resources.getDrawable(Au10Theme.companion().secondaryValue)
				view.findViewById<Button>(R.id.startButton).background.setTint(Au10Theme.companion().primaryColor)
				view.findViewById<Button>(R.id.startButton).setTextColor(Au10Theme.companion().buttonTextColor)
			}
		}catch (ignored: Exception){}
		return view
	}

	/**
	 * For example, with no permission check pending and showIntroScreen false, the overlay is
	 * shown, the delay is posted once, the UI is reset and a session starts.
	 */
	override fun onCaptureReset() {
		if (permissionCheckPending) {
			verifyRequirements()
		} else if (showIntroScreen) {
			showPendingState()
		} else {
			createCircleView()
			// Updates are held back during the first delay, then the last one is shown.
			if (introActive) handler.postDelayed(
				{
					introActive = false
					if (pendingUpdate != null) handleDetectionUpdate(pendingUpdate!!)
					pendingUpdate = null
				}, DELAY_MS
			)
			resetUi()
			captureInProgress = false
			Au10xCore.getInstance(fragment.context)
				.startSession(featureManager, fragment.cameraView, object : SessionCallback {
					override fun onSessionError(sessionError: FeatureSessionError) {
						this@HelmetPresenter.onSessionError(sessionError)
					}

					override fun onSessionResult(sessionResult: FeatureSessionResult) {
						showCaptureResult(sessionResult)
					}

					// While introActive is true, frames are only stored in pendingUpdate, and the
					// delayed runnable replays the last one.
					override fun onSessionUpdate(captureFrameUpdate: Au10Update) {
						if (introActive) pendingUpdate =
							captureFrameUpdate else handleDetectionUpdate(
							captureFrameUpdate
						)
					}
				})
		}
	}

	//region Capture

	override fun initialize() {
		// The overlay is added before resetUi, which sets circleView's state. The cast requires
		// featureManager to be a FaceLivenessFeatureManager, or it throws ClassCastException.
		showIntroLayout()
		resetUi()
		showIntroScreen = true
		showPendingState()
		offlineMode = (featureManager as FaceLivenessFeatureManager).isSelfieOnly
	}

	override fun resetUi() {
		super.resetUi()
		fragment.setProgressVisible(false)
		fragment.showError(fragment.getString(R.string.au10_helmet_instructions), 0)
		circleView?.state = ResultIndicatorView.ResultState.PENDING
		fragment.primaryButtonView.state = ActionButtonView.ButtonState.CAPTURE
		fragment.primaryButtonView.isEnabled = true
		fragment.primaryButtonView.visibility = View.VISIBLE
	}

	override fun showPermissionDenied() {
		super.showPermissionDenied()
		circleView!!.visibility = View.GONE
	}

	private fun showIntroLayout() {
		circleView = HelmetFrameView(fragment.context, null).apply {
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		}
		fragment.cameraOverlayLayout.addView(circleView)
	}

	/**
	 * Clearing pendingUpdate means a delayed runnable that fires after the result has nothing to
	 * replay over it. With face detection required and no quad, only the face error is shown;
	 * otherwise the frame must be a HelmetDetectionFrame, and a helmet gives the GOOD state plus
	 * the secondary buttons.
	 */
	private fun showCaptureResult(result: FeatureSessionResult) {
		fragment.primaryButtonView.isEnabled = true
		pendingUpdate = null
		sessionResult = result
		stopSession2()
		stopProgress()
		captureInProgress = false
		fragment.previewImage.setImageBitmap(FaceLivenessUiHelper.mirrorBitmap(result.frameData))
		fragment.showApprovedState()
		fragment.previewImage.visibility = View.VISIBLE
		fragment.setPrimaryButtonVisible(true)
		if ((featureManager as HelmetFeatureManager).shouldDetectFaceOnManualCapture() && result.frameData.quad == null) {
			showErrorMessage(fragment.getString(R.string.au10_pfl_face_not_detected))
		} else {
			val mRes= result.frameData as HelmetDetectionFrame
			if (mRes.isHelmet) {
				circleView!!.state = ResultIndicatorView.ResultState.GOOD
				fragment.showError(fragment.getString(R.string.au10_pfl_happy_with_the_results), 0)
				fragment.setSecondaryButtonsVisible(true)

			} else {
				showErrorMessage(fragment.getString(R.string.au10_helmet_no_helmet_detected))
			}
		}
	}

	/**
	 * Non-helmet updates must be FaceLivenessUpdate instances. For helmet frames, manual capture
	 * is disabled while a helmet is seen. For example, status 200 with isHelmet true disables the
	 * button, is not in 310–313 and falls through to the shared helper.
	 */
	private fun handleDetectionUpdate(update: Au10Update) {
		if (update !is HelmetDetectionFrame) {
			FaceLivenessUiHelper.handleUpdate(
				update as FaceLivenessUpdate,
				fragment,
				circleView
			)
		} else {
			val mRes = update as HelmetDetectionFrame
			if (mRes.isHelmet) {
				fragment.primaryButtonView.state = ActionButtonView.ButtonState.DISABLED
				fragment.primaryButtonView.isEnabled = false
			} else {
				fragment.primaryButtonView.state = ActionButtonView.ButtonState.CAPTURE
				fragment.primaryButtonView.isEnabled = true
			}
			// A frame with status 200 and no helmet shows the no-helmet message and puts the
			// overlay in the ERROR state.
			if (update.statusCode == 200 && !mRes.isHelmet) {
				fragment.showError(fragment.getString(R.string.au10_helmet_no_helmet), 0)
				circleView!!.state = ResultIndicatorView.ResultState.ERROR
			} else {

				when (update.statusCode) {
					310,
					311,
					312,
					313 -> {
						fragment.showError(fragment.getString(R.string.au10_pfl_center_in_frame), 0)
						circleView.state =
							ResultIndicatorView.ResultState.ERROR
					}

					else ->
						FaceLivenessUiHelper.handleUpdate(
							update,
							fragment,
							circleView
						)
				}
			}
		}

	}

	//endregion

	//region Common Callbacks

	override fun onActivityResultHandled(requestCode: Int, resultCode: Int, data: Intent?) {
	}

	/**
	 * Progress is started only when not already visible, before the base class handles the step.
	 */
	override fun onStepCreated() {
		if (!isProgressVisible) startProgress()
		super.onStepCreated()
	}

	override fun onStepRefresh() {}
	/**
	 * Safe-call makes these colour updates a no-op before the overlay exists.
	 */
	override fun onStepStateChanged(state: Int) {
		circleView?.setErrorColor(state)
	}

	override fun onIndicatorChanged(state: Int) {
		circleView?.setSuccessColor(state)
	}

	//endregion

}
