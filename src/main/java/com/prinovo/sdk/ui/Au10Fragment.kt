/*
 * Runs one capture feature screen. onViewCreated binds the layout's views, applies Au10Theme
 * colors, wires the buttons, then uses the "type" argument to get a FeatureManager and
 * BaseStepPresenter pair from PresenterFactory. After that the presenter drives the screen through
 * the public methods (error text, button states, countdown, permission screens, center icon
 * animation). The fragment passes button clicks and lifecycle events (start, stop, activity
 * result, view destruction) on to the presenter. Session expiry comes from a JwtExpirationListener
 * registered on Au10xCore and is posted to the view before an error is reported. The view fields
 * are lateinit, so the public methods work only after bindViews has run in onViewCreated.
 */
package com.prinovo.sdk.ui

import com.prinovo.sdk.ui.Au10ThemeValues as Au10Theme
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import com.prinovo.sdk.R
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.JwtExpirationListener
import com.prinovo.sdk.protocol.ExtendedSessionError
import com.prinovo.sdk.protocol.FeatureSessionError
import java.util.concurrent.TimeUnit

/**
 * A host fragment that knows no feature itself: it picks a feature in setupFeatureForType and then
 * acts as the view for that feature's presenter.
 */
class Au10Fragment : Fragment() {

    companion object {
        /**
         * Argument keys read in the shown code: showCloseButton in setupCloseButton, showPrimary
         * and canUpload in setupClickListeners, and type in both setupClickListeners and
         * onViewCreated. Each boolean key falls back to true when it is absent from the bundle.
         */
        const val showCloseButtonKey = "showCloseButton"
        const val canUploadKey = "canUpload"
        const val showPrimaryKey = "showPrimary"
        const val typeKey = "type"
        const val showIntroScreenKey = "showIntroScreen"
        const val isIdKey = "isId"
        /**
         * Length of one leg of the center icon animation. With REVERSE repeat mode, one full
         * out-and-back cycle takes 2 × 350 = 700 ms.
         */
        const val animationDurationMs = 350L

        // The fragment's click handlers as the Au10Fragment*ClickListener classes call them.

        /** Close button: leaves the feature. */
        @JvmStatic fun onMultiClick(fragment: Au10Fragment, view: View) = fragment.exitFeature()

        /** Back button (active face liveness): restarts the capture. */
        @JvmStatic fun onMultiAlternateClick(fragment: Au10Fragment, view: View) = fragment.resetCapture()

        /** Issues bar: shows the step again. */
        @JvmStatic fun onMultiDefaultClick(fragment: Au10Fragment, view: View) = fragment.stopFeature()

        /** Primary button: starts processing. */
        @JvmStatic fun onPrimaryClick(fragment: Au10Fragment, view: View) = fragment.startProcessing()

        /** Review primary button: accepts the capture. */
        @JvmStatic fun onPrimaryDefaultClick(fragment: Au10Fragment, view: View) = fragment.finishProcessing()

        /** Secondary button: dismisses the issues. */
        @JvmStatic fun onSecondaryClick(fragment: Au10Fragment, view: View) = fragment.dismissIssues()

        /** Secondary icon: dismisses the issues. */
        @JvmStatic fun onSecondaryDefaultClick(fragment: Au10Fragment, view: View) = fragment.dismissIssues()

        /** Review primary icon: accepts the capture. */
        @JvmStatic fun onTertiaryClick(fragment: Au10Fragment, view: View) = fragment.finishProcessing()

        /** Permission-denied "allow" button: opens the app's system settings. */
        @JvmStatic fun onTertiaryDefaultClick(fragment: Au10Fragment, view: View) = fragment.openAppSettings(view)
    }

    /**
     * Assigned in bindViews. They are public so code outside this class can reach them. Reading
     * any of them before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var title:TextView
    lateinit var progress: ProgressBar
    lateinit var primaryButtonView: ActionButtonView
    lateinit var previewImage: ImageView
    lateinit var cameraView:FrameLayout
    lateinit var customLayoutIncluder: FrameLayout
    lateinit var timeTracker:TextClock
    lateinit var dateTracker:TextClock
    lateinit var recordImg: ImageView
    lateinit var centerIcon:ImageView
    private lateinit var bottomLogo:ImageView
    private lateinit var titleLayout:LinearLayout
    lateinit var overlay: OverlayView
    lateinit var cameraOverlayLayout: FrameLayout
    private lateinit var btnFillerLayout: View
    private lateinit var btnsLayout: ConstraintLayout
    private lateinit var fragLayout: ConstraintLayout
    private lateinit var issuesLayout: LinearLayout
    /**
     * Holds the animator from the latest animateCenterIcon call. It stays null until the first
     * call, and stopTranslationAnimation and onDestroyView act on it through safe calls.
     */
    private var translationAnimator: ObjectAnimator? = null
    private lateinit var backButton: ImageView
    private lateinit var logoImageView: ImageView
    /**
     * Both are set together by bindFeature and cleared in onDestroyView, so every use goes through
     * ?. and does nothing once the view is gone.
     */
    var featureManager: FeatureManager? = null
    var featureController: BaseStepPresenter? = null
    /**
     * Read from the canUpload argument. Only showSecondaryButtons uses it; showPermissionDenied
     * has its own parameter of the same name.
     */
    private var canUpload = true
    var primaryVisible = true
    private lateinit var secondaryButton: ImageView
    private lateinit var secondaryButtonIcon: ImageView
    private lateinit var reviewPrimaryButton: ImageView
    private lateinit var reviewPrimaryButtonIcon: ImageView
    lateinit var errorMessage: TextView
    private lateinit var errorMessageBg: View
    lateinit var countDownTimerTxt:TextView
    /**
     * Assigned only in startCountDown. onDestroyView checks isInitialized first because a screen
     * may never start a countdown.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Each of these Runnables is a single stored instance. removeCallbacks matches by identity, so
     * only the same object can cancel a pending post.
     */
    private val clearErrorTask = Runnable { errorMessage.text = "" }
    private val sessionExpiredTask = Runnable { notifySessionExpired() }
    /**
     * Kept as a field so that onDestroyView removes the exact instance that onViewCreated added.
     */
    private val expirationListener = JwtExpirationListener { onExpirationCheck() }

    /**
     * Called when the issues bar is tapped. It only forwards to the presenter's onStepShown.
     */
    private fun stopFeature() {
        featureController?.onStepShown()
    }

    /**
     * The state check blocks repeated taps. The first tap switches the button to PROCESSING and
     * calls onStepCreated once; later taps while it stays PROCESSING only hide the issues bar.
     */
    private fun startProcessing() {
        setIssuesVisible(false)
        if (primaryButtonView.state != ActionButtonView.ButtonState.PROCESSING) {
            primaryButtonView.state = ActionButtonView.ButtonState.PROCESSING
            featureController?.onStepCreated()
        }
    }

    /**
     * Same guard as startProcessing, but it reports through onStepHidden. Both paths share the
     * PROCESSING state, so after one starts, the other can no longer fire until the presenter
     * changes the state.
     */
    private fun finishProcessing() {
        setIssuesVisible(false)
        if (primaryButtonView.state != ActionButtonView.ButtonState.PROCESSING) {
            primaryButtonView.state = ActionButtonView.ButtonState.PROCESSING
            featureController?.onStepHidden()
        }
    }

    /**
     * Unlike the two methods above, this one has no state guard, so every tap reaches
     * onStepDestroyed.
     */
    private fun dismissIssues() {
        setIssuesVisible(false)
        featureController?.onStepDestroyed()
    }

    /**
     * Requires the view to exist (view!!), which holds when it is called from onViewCreated.
     */
    private fun setupCloseButton() {
        val closeLayout = this.view!!.findViewById<FrameLayout>(R.id.closeLayout)
        // If arguments is null, the comparison is null == true, which is false, so the close
        // button is hidden. If the bundle exists without the key, the default true shows it.
        val isClose = arguments?.getBoolean(showCloseButtonKey, true) == true
        if (isClose) {
            closeLayout.visibility = View.VISIBLE
            val circle = closeLayout.findViewById<ImageView>(R.id.closeCircle)
            val closeIcon = closeLayout.findViewById<ImageView>(R.id.closeX)
            closeIcon.drawable.setTint(Au10Theme.failColor)
            if(Au10Theme.darkMode){
                circle.background = resources.getDrawable(R.drawable.au10_ic_close_button_circle_dark, null)
            }else{
                closeIcon.drawable.setTint(Au10Theme.failColor)
            }
            closeLayout.setOnClickListener {
                exitFeature()
            }
        } else {
            // INVISIBLE keeps the close area's space in the layout, so the title row does not
            // shift.
            closeLayout.visibility = View.INVISIBLE
        }

        // Kotlin's String?.equals returns false for a null receiver. Without a bound manager, or
        // for any other feature name (matched exactly, case included), the back button keeps its
        // layout visibility and gets no listener.
        if(featureManager?.featureName.equals("activeFaceLiveness", false)){
            backButton.setOnClickListener {
                resetCapture()
            }
            setBackButtonVisible(true)
        }
    }

    private fun setupIssuesBar() {
        val titleTextView = issuesLayout.findViewById<TextView>(R.id.issuesTitleTextView)
        titleTextView.setText(R.string.au10_issues_found)
        issuesLayout.setOnClickListener {
            stopFeature()
        }
    }

    /**
     * Reads its arguments after bindViews. Review buttons start hidden and first appear through
     * showCheckState.
     */
    private fun setupClickListeners() {
        primaryButtonView.setOnClickListener {
            startProcessing()
        }

        secondaryButton.setOnClickListener {
            dismissIssues()
        }
        secondaryButtonIcon.setOnClickListener {
            dismissIssues()
        }

        primaryVisible = arguments?.getBoolean(showPrimaryKey, true) == true
        // The primary button is hidden for activeFaceLiveness even when showPrimary is true.
        // Example: showPrimary=true and type="activeFaceLiveness" gives true && false, so the
        // button is invisible.
        setPrimaryButtonVisible(primaryVisible && (arguments?.getString(typeKey, "")) != "activeFaceLiveness")
        canUpload = arguments?.getBoolean(canUploadKey, true) == true
        reviewPrimaryButton.setOnClickListener {
            finishProcessing()
        }
        reviewPrimaryButtonIcon.setOnClickListener {
            finishProcessing()
        }
        setReviewButtonsVisible(false)
    }

    /**
     * Must run after bindViews and applySystemTheme, because it reads the bound views and the
     * theme values.
     */
    private fun applyTheme() {
        title.setTextColor(Au10Theme.failColor)
        btnsLayout.setBackgroundColor(Au10Theme.backgroundColor)
        fragLayout.setBackgroundColor(Au10Theme.backgroundColor)
        titleLayout.setBackgroundColor(Au10Theme.backgroundColor)
        bottomLogo.setBackgroundColor(Au10Theme.backgroundColor)
        customLayoutIncluder.setBackgroundColor(Au10Theme.backgroundColor)
        btnFillerLayout.setBackgroundColor(Au10Theme.backgroundColor)
        primaryButtonView.setTint(Au10Theme.primaryColor)

        // Assumes the progress drawable is a LayerDrawable with at least two layers. Layer index 1
        // is the one that gets tinted.
        val progressDrawable = progress.progressDrawable as LayerDrawable
        val item = progressDrawable.getDrawable(1)
        // BlendModeColorFilter exists only from API 29 (Q). Older devices use the PorterDuff
        // overload with the same SRC_IN mode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            item.colorFilter = BlendModeColorFilter(Au10Theme.primaryColor, BlendMode.SRC_IN)
        }else{
            item.setColorFilter(Au10Theme.primaryColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Looks up every lateinit view in the inflated layout. The primary button is not found in the
     * layout; PresenterFactory adds it to the view. Every other setup step depends on this having
     * run.
     */
    private fun bindViews() {
        val view = this.view!!
        customLayoutIncluder = view.findViewById(R.id.customLayoutIncluder)
        overlay = view.findViewById(R.id.overlay)
        btnsLayout = view.findViewById(R.id.btnsLayout)
        fragLayout = view.findViewById(R.id.au10Frag_layout)
        issuesLayout = view.findViewById(R.id.issuesBar)
        titleLayout = view.findViewById(R.id.titleLayout)
        bottomLogo = view.findViewById(R.id.bottomLogo)
        title = view.findViewById(R.id.title)
        errorMessage = view.findViewById(R.id.errorMessage)
        errorMessageBg = view.findViewById(R.id.errorMessageBg)
        secondaryButton = view.findViewById(R.id.secondaryButton)
        secondaryButtonIcon = view.findViewById(R.id.secondaryButtonIcon)
        reviewPrimaryButton = view.findViewById(R.id.reviewPrimaryButton)
        reviewPrimaryButtonIcon = view.findViewById(R.id.reviewPrimaryButtonIcon)

        progress = view.findViewById(R.id.progress)
        previewImage = view.findViewById(R.id.preview)
        cameraView = view.findViewById(R.id.cameraView)
        recordImg = view.findViewById(R.id.recordImg)
        timeTracker = view.findViewById(R.id.timeTracker)
        dateTracker = view.findViewById(R.id.dateTracker)
        centerIcon = view.findViewById(R.id.centerIconImg)
        backButton = view.findViewById(R.id.back)
        cameraOverlayLayout = view.findViewById(R.id.cameraOverlayView)
        logoImageView = view.findViewById(R.id.logo)
        primaryButtonView = PresenterFactory.addPrimaryButton(view, context!!)
        btnFillerLayout = view.findViewById(R.id.btnsLayoutFillerView)
        countDownTimerTxt = view.findViewById(R.id.countdownTimerTxt)
    }

    /**
     * Sets darkMode before applyTheme and setupCloseButton read theme values, so both see the
     * current system mode.
     */
    private fun applySystemTheme() {
        Au10Theme.darkMode = isDarkMode()
        featureController?.setThirdIndicator(Au10Theme.primaryColor)
        featureController?.setFirstIndicator(Au10Theme.successColor)
        featureController?.setSecondIndicator(Au10Theme.titleColor)
    }

    /**
     * Keeps only the night bits of uiMode. UI_MODE_NIGHT_YES gives true; NIGHT_NO and
     * NIGHT_UNDEFINED give false.
     */
    private fun isDarkMode(): Boolean {
        val resources = requireContext().resources
        val orientation = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return orientation == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The presenter half of the pair may be null. Every later use goes through ?., so the screen
     * then shows without feature behaviour.
     */
    private fun bindFeature(featurePresenterPair: Pair<FeatureManager, BaseStepPresenter?>) {
        featureManager = featurePresenterPair.first
        featureController = featurePresenterPair.second
    }

    private fun resetCapture() {
        featureController?.onStepDetached()
    }

    /**
     * Notifies the presenter first, then asks the activity to go back. If the fragment is
     * detached, activity is null and only the presenter call happens.
     */
    fun exitFeature() {
        featureController?.onResume()
        activity?.onBackPressed()
    }

    /**
     * Reverses the running animation, then sets its duration and repeat count to zero, and hides
     * the icon. With no animator started, only the hiding takes effect.
     */
    fun stopTranslationAnimation(){
        translationAnimator?.reverse()
        translationAnimator?.duration = 0L
        translationAnimator?.repeatCount = 0
        centerIcon.visibility = View.INVISIBLE
    }

    /**
     * A timeout of 0 posts no clear task, so the timeout text stays until another message replaces
     * it.
     */
    fun showSessionTimeout() {
        setPrimaryButtonVisible(true)
        primaryButtonView.state = ActionButtonView.ButtonState.REFRESH
        showError(getString(R.string.au10_core_session_timeout_try_again), 0L)
        setSecondaryButtonsVisible(false)
        setErrorBgVisible(true)
    }

    /**
     * The casts assume errorMessage sits directly in a ConstraintLayout. A bias of 0.5 centers it
     * vertically between its constraints, while 0.8 in the review states moves it toward the
     * bottom.
     */
    fun centerErrorMessage(){
        (errorMessage.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.5f
    }

    /**
     * Replaces the primary button with the two review buttons: a check to accept and a refresh
     * icon on the secondary button.
     */
    fun showCheckState(){
        primaryButtonView.state = ActionButtonView.ButtonState.HIDE
        setReviewButtonsVisible(true)
        setReviewIcon(R.drawable.au10_small_check)
        setSecondaryIcon(R.drawable.au10_ic_refresh_small)

        (errorMessage.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.8f
    }

    fun showApprovedState(){
        primaryButtonView.state = ActionButtonView.ButtonState.APPROVE
        setSecondaryIcon(R.drawable.au10_ic_refresh_small)
        (errorMessage.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.8f
    }

    /**
     * When canUpload is false, nothing changes. The buttons are not hidden, so any earlier
     * visibility stays.
     */
    fun showSecondaryButtons() {
        if (canUpload) {
            secondaryButton.visibility = View.VISIBLE
            secondaryButtonIcon.visibility = View.VISIBLE
        }
    }

    fun hideErrorMessage() {
        errorMessage.visibility = View.INVISIBLE
    }

    /**
     * Always posted through the view, so it runs on the main thread. It builds an
     * ExtendedSessionError with code 9100 and the current feature name as its type, then hands a
     * FeatureSessionError made from it to the presenter's view model. featureManager!! throws if
     * the manager was already cleared.
     */
    private fun notifySessionExpired() {
        showError("Session Expired", 0L)
        val fatalError: FeatureSessionError = ExtendedSessionError("Session expired")
        fatalError.setDescription("Session error: Session expired")
        fatalError.setType(featureManager!!.featureName)
        fatalError.errorCode = 9100
        featureController?.viewModel?.notifySessionError(featureManager, FeatureSessionError(fatalError))
    }

    /**
     * Stops the core session where the listener fires, then posts the UI work. If the view is
     * already gone, view is null and no error is shown.
     */
    private fun onExpirationCheck() {
        Au10xCore.getInstance(context).stopSession()
        view?.post(sessionExpiredTask)
    }

    /**
     * Runs from view.post, after the first layout pass, so both global rects hold real screen
     * positions.
     */
    private fun adjustCameraLayout() {
        val btnsLayoutRect = Rect()
        btnsLayout.getGlobalVisibleRect(btnsLayoutRect)
        val cameraViewRect = Rect()
        cameraView.getGlobalVisibleRect(cameraViewRect)
        // the buttons overlap the camera view, so pin the camera overlay above the buttons
        if (btnsLayoutRect.top < cameraViewRect.bottom) {
            ConstraintSet().apply {
                clone(fragLayout)
                connect(
                    R.id.cameraOverlayView, ConstraintSet.BOTTOM,
                    R.id.btnsLayout, ConstraintSet.TOP
                )
            }.applyTo(fragLayout)
        }

        // Called whether or not the layout was changed.
        featureController?.onCaptureReset()
    }

    /**
     * Builds a "package:<app id>" URI for the app's system details page. The view argument is not
     * read.
     */
    private fun openAppSettings(view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The setters below use INVISIBLE, not GONE, so hidden controls keep their space and the rest
     * of the layout does not move.
     */
    fun setSecondaryButtonsVisible(visible: Boolean) {
        secondaryButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        secondaryButtonIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setErrorBgVisible(visible:Boolean){
        errorMessageBg.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setBackButtonVisible(visible:Boolean){
        backButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Showing the bar turns the primary button into an enabled REFRESH button and hides the
     * secondary buttons. Hiding uses GONE so the bar gives up its space, and it leaves the button
     * state as it was.
     */
    fun setIssuesVisible(isIssuesVisible: Boolean) {
        if (isIssuesVisible) {
            primaryButtonView.state = ActionButtonView.ButtonState.REFRESH
            setSecondaryButtonsVisible(false)
            primaryButtonView.isEnabled = true
            issuesLayout.visibility = View.VISIBLE
        } else {
            issuesLayout.visibility = View.GONE
        }
    }

    /** The same as startCountDown. */
    fun startCountdown(delay: Int) = startCountDown(delay)

    /**
     * Runs for delay + 1 seconds with a tick each second. Each tick splits the remaining time into
     * minutes within the hour and seconds within the minute, with TimeUnit truncating. Example:
     * 65,300 ms gives 1 − 0 = 1 minute and 65 − 60 = 5 seconds, shown as 01:05.
     */
    fun startCountDown(delay: Int){
        countDownTimerTxt.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(((delay + 1) * 1000).toLong(), 1000L) {
            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                countDownTimerTxt.text = String.format("%02d:%02d", minutes, seconds)
            }

            // When the countdown ends, the primary button is re-enabled in CAPTURE state. The
            // countdown text stays visible.
            override fun onFinish() {
                primaryButtonView.isEnabled = true
                primaryButtonView.state = ActionButtonView.ButtonState.CAPTURE
            }
        }.start()
    }

    fun setProgressVisible(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setPrimaryButtonVisible(visible: Boolean) {
        primaryButtonView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setReviewIcon(resId: Int){
        reviewPrimaryButtonIcon.setImageResource(resId)
        reviewPrimaryButtonIcon.setColorFilter(Au10Theme.primaryColor)
    }

    /**
     * Builds the text in steps. Example: prefix "Error" and description "Blurry" give
     * "Error\nBlurry"; a null prefix gives just "Blurry". A timeout of 0 or less leaves the
     * message on screen.
     */
    fun showErrorWithPrefix(errorDescription: String, timeout: Long = 0, prefix: String?) {
        errorMessage.text = ""
        errorMessage.visibility = View.VISIBLE
        if (prefix != null) {
            errorMessage.text = "$prefix\n"
        }
        errorMessage.text = errorMessage.text.toString() + errorDescription
        // Removing first means only the latest message decides whether a clear is pending. An
        // earlier pending clear cannot wipe a newer message early.
        errorMessage.removeCallbacks(clearErrorTask)
        // clear the message once the timeout has passed
        if (timeout > 0) {
            errorMessage.postDelayed(clearErrorTask, timeout)
        }
    }

    /**
     * Same display, with no prefix line.
     */
    fun showError(errorDescription: String, timeout: Long = 0L) {
        showErrorWithPrefix(errorDescription, timeout, null)
    }

    fun setReviewButtonsVisible(visible:Boolean){
        reviewPrimaryButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        reviewPrimaryButtonIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both icon setters tint with primaryColor, so their drawables only supply the shape.
     */
    fun setSecondaryIcon(resId: Int){
        secondaryButtonIcon.setImageResource(resId)
        secondaryButtonIcon.setColorFilter(Au10Theme.primaryColor)
    }

    /**
     * Matches the type argument exactly. A null, empty or unknown type returns false and binds
     * nothing. Passport and NFC presenters take the activity; the others take a context.
     */
    private fun setupFeatureForType(type: String?): Boolean {
        when (type) {
            "poaFeatureManager" -> {
                bindFeature(PresenterFactory.createPoaPresenter(requireContext(), arguments, this@Au10Fragment))
            }
            "passportFeatureManager" -> {
                bindFeature(PresenterFactory.createPassportPresenter(requireActivity(), arguments,  this@Au10Fragment))
            }
            "nfcFeatureManager" -> {
                bindFeature(PresenterFactory.createNfcPresenter(requireActivity(), arguments,  this@Au10Fragment))
            }
            "activeFaceLiveness" -> {
                bindFeature(PresenterFactory.createActiveFaceLivenessPresenter(requireContext(), arguments, this@Au10Fragment))
            }
            "smartDocumentCapture" -> {
                bindFeature(PresenterFactory.createSmartDocumentPresenter(requireContext(), arguments,  this@Au10Fragment))
            }
            "passiveFaceLiveness" -> {
                bindFeature(PresenterFactory.createFaceLivenessPresenter(requireContext(), arguments, this@Au10Fragment))
            }
            "helmetDetection" -> {
                bindFeature(PresenterFactory.createHelmetPresenter(requireContext(), arguments, this@Au10Fragment))
            }
            "paycardFeatureManager" -> {
                bindFeature(PresenterFactory.createPaycardPresenter(requireContext(), arguments, this@Au10Fragment))
            }
            else -> return false
        }
        return true
    }

    /**
     * ofFloat with a single value animates from the icon's current translationX to
     * translationValue, then repeats back and forth without end until it is stopped or cancelled.
     */
    fun animateCenterIcon(res: Int, translationValue: Float) {
        centerIcon.visibility = View.VISIBLE
        centerIcon.setImageResource(res)
        val translationAnimator = ObjectAnimator.ofFloat(
            centerIcon,
            "translationX",
            translationValue
        )
        translationAnimator.duration = animationDurationMs
        translationAnimator.repeatCount = ObjectAnimator.INFINITE
        translationAnimator.repeatMode = ObjectAnimator.REVERSE
        translationAnimator.start()
        this.translationAnimator = translationAnimator
    }
    
    /**
     * The canUpload parameter shadows the field, so only the value passed here decides whether the
     * upload link shows.
     */
    fun showPermissionDenied(
        uploadFileClickListener: View.OnClickListener,
        canUpload: Boolean = true
    ) {
        setSecondaryButtonsVisible(false)
        setPrimaryButtonVisible(false)
        title.text = getString(R.string.au10_camera_permission_denied)
        customLayoutIncluder.removeAllViews()
        customLayoutIncluder.visibility = View.VISIBLE
        // With attachToRoot true, inflate returns customLayoutIncluder itself, so the lookups
        // below search its new children. removeAllViews above ensures only one copy exists.
        val view =
            layoutInflater.inflate(R.layout.au10_permission_denied_layout, customLayoutIncluder, true)
        val backgroundColor = view.findViewById<ConstraintLayout>(R.id.permissionDeniedBackground)
        backgroundColor.setBackgroundColor(Au10Theme.backgroundColor)
        val allowPermissionBtn = view.findViewById<Button>(R.id.allowPermissionButton)
        allowPermissionBtn.background =
            allowPermissionBtn.resources.getDrawable(Au10Theme.secondaryValue, null)
        allowPermissionBtn.background.setTint(Au10Theme.primaryColor)
        allowPermissionBtn.setOnClickListener {
            openAppSettings(it)
        }
        allowPermissionBtn.text = getString(R.string.au10_settings_btn_txt)
        allowPermissionBtn.setTextColor(Au10Theme.buttonTextColor)
        if (canUpload) {
            val uploadFileTxt = view.findViewById<TextView>(R.id.uploadFile)
            uploadFileTxt.setOnClickListener(uploadFileClickListener)
            uploadFileTxt.text = getString(R.string.au10_upload_file_btn_txt)
            // ORs the underline flag into the existing paint flags, so other flags such as
            // anti-aliasing are kept.
            uploadFileTxt.paintFlags = uploadFileTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            view.findViewById<TextView>(R.id.uploadFile).visibility = View.GONE
        }



        view.findViewById<ImageView>(R.id.permissionDeniedImage).setImageResource(R.drawable.au10_camera_blocked)
        view.findViewById<TextView>(R.id.permissionDeniedDescription).apply {
            text = if (canUpload) {
                getString(R.string.au10_allow_camera_permission)
            } else {
                getString(R.string.au10_allow_camera_permission_no_upload)
            }
            setTextColor(Au10Theme.infoColor)
        }
    }

    /**
     * Show camera blocked screen and upload file button
     * @param onClickListener - click listener for upload file action
     */
    fun showCameraBlocked(onClickListener: View.OnClickListener): View {
        // Reuses the permission-denied layout, but turns its allow button into the upload action
        // and hides the separate upload link. The returned view is the container, because the
        // layout is inflated with attachToRoot true.
        title.text = getString(R.string.au10_camera_blocked_title)
        setSecondaryButtonsVisible(false)
        setPrimaryButtonVisible(false)
        customLayoutIncluder.removeAllViews()
        customLayoutIncluder.visibility = View.VISIBLE
        val view =
            layoutInflater.inflate(R.layout.au10_permission_denied_layout, customLayoutIncluder, true)

        view.findViewById<ImageView>(R.id.permissionDeniedImage).setImageResource(R.drawable.au10_no_camera)
        view.findViewById<TextView>(R.id.permissionDeniedDescription).text = getString(R.string.au10_upload_file_description)
        view.findViewById<Button>(R.id.allowPermissionButton).apply {
            setOnClickListener(onClickListener)
            text = getString(R.string.au10_upload_file_btn_txt)
        }
        view.findViewById<TextView>(R.id.uploadFile).visibility = View.GONE

        return view
    }

    /**
     * Forwards every result to the presenter, which decides whether the request code is its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        featureController?.onActivityResultHandled(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.au10_feature_layout, container, false)
    }

    /**
     * Cleanup order: cancel the countdown, notify and drop the presenter, stop the session and
     * unregister the expiry listener, destroy the manager, then cancel the pending error clear and
     * the icon animator. This keeps queued callbacks from touching a presenter or manager that is
     * being torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        featureController?.onStepRefresh()
        featureController = null
        Au10xCore.getInstance(context).stopSession()
        Au10xCore.getInstance(context).removeExpirationListener(expirationListener)
        featureManager?.destroy()
        featureManager = null
        errorMessage.removeCallbacks(clearErrorTask)
        translationAnimator?.cancel()
    }

    /**
     * The presenter exists only after onViewCreated, so on first start these calls reach it only
     * if setup succeeded.
     */
    override fun onStart() {
        super.onStart()
        featureController?.onCaptureStart()
    }

    override fun onStop() {
        super.onStop()
        featureController?.onCaptureStop()
    }

    /**
     * Setup order matters: the theme mode first, then views, colors and listeners. The feature is
     * bound last because the presenter factories receive this fragment and may use its bound
     * views.
     */
    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySystemTheme()
        bindViews()
        applyTheme()
        setupClickListeners()
        setupIssuesBar()

        // A missing type defaults to "" and matches no feature. The method then returns early,
        // with no logo, close button handling, expiry listener or camera layout adjustment.
        val isSetup = setupFeatureForType(arguments?.getString(typeKey, ""))
        if (!isSetup) return
        PresenterFactory.loadLogo(logoImageView)
        setupCloseButton()
        Au10xCore.getInstance(context).addExpirationListener(expirationListener)
        // Posted so that it runs after layout, when global rects are measured.
        view.post { adjustCameraLayout() }
    }
}
