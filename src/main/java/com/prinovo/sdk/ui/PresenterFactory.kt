/*
 * Each create method follows one order: it instantiates the feature manager by class name,
 * restores that manager's state from the saved bundle, then instantiates the presenter with that
 * manager and the fragment. It returns both as a pair. The fragment is passed in twice, as the
 * manager's LifecycleOwner and as the presenter's host. The NFC and passport managers take an
 * Activity where the others take a Context. loadLogo and addPrimaryButton are separate view
 * helpers that share no state with the create methods.
 */
package com.prinovo.sdk.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.ui.ReflectionHelper.instantiate
import com.prinovo.sdk.R
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.ConfigManager

/**
 * Builds the feature manager and presenter for each capture feature and loads the branding logo.
 */
object PresenterFactory {

    /** Shows the configured logo bitmap in [logoImageView], checking once more after a second if it isn't there yet. */
    fun loadLogo(logoImageView: ImageView) {
        // getInstance() is asserted non-null with !!, so calling this before ConfigManager exists
        // throws NullPointerException; the delayed read does the same.
        var logoBitmap = ConfigManager.getInstance()!!.logoBmp

        if (logoBitmap != null) {
            logoImageView.visibility = View.VISIBLE
            logoImageView.setImageBitmap(logoBitmap)
        } else {
            // There is only one retry, posted to the view's queue 1000 ms later; if the bitmap is
            // still null then, the view's visibility is left as it was.
            logoImageView.postDelayed({
                logoBitmap = ConfigManager.getInstance()!!.logoBmp
                if (logoBitmap != null) {
                    logoImageView.visibility = View.VISIBLE
                    logoImageView.setImageBitmap(logoBitmap)
                }
            }, 1000)
        }
    }

    fun createSmartDocumentPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        // Constructor parameter types are given apart from the arguments so the fragment is
        // matched under the LifecycleOwner type rather than its own class.
        val featureManager = instantiate(
            "com.prinovo.smartDocument.SmartDocumentFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        // State is restored before the presenter is built, so the presenter gets a manager that
        // already holds it; savedInstanceState is null on a fresh start and is passed on
        // unchanged.
        featureManager.restoreState(savedInstanceState)
        // The nullable cast lets a null result through without throwing, whereas the
        // FeatureManager cast above throws on null or on any other type.
        val presenter = instantiate(
            "com.prinovo.smartDocument.ui.SmartDocumentPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createFaceLivenessPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        val featureManager = instantiate(
            "com.prinovo.faceliveness.FaceLivenessFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.faceliveness.ui.PFLPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createActiveFaceLivenessPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        val featureManager = instantiate(
            "com.prinovo.activefaceliveness.ActiveFaceLivenessFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.activefaceliveness.ui.AFLPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createHelmetPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        // Helmet uses classes from the faceliveness package but with its own manager and presenter
        // types.
        val featureManager = instantiate(
            "com.prinovo.faceliveness.HelmetFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.faceliveness.ui.HelmetPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createPoaPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        // PoaPresenter casts the manager made here to PoaFeatureManager when it sets itself up, so
        // these two classes must stay paired.
        val featureManager = instantiate(
            "com.prinovo.poa.PoaFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.poa.ui.PoaPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createPaycardPresenter(
        context: Context, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        val featureManager = instantiate(
            "com.prinovo.paycard.PaycardFeatureManager",
            arrayOf<Class<*>>(Context::class.java, LifecycleOwner::class.java),
            context, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.paycard.ui.PaycardPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createNfcPresenter(
        activity: Activity, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        // The NFC manager's constructor is looked up with Activity as its first parameter type, so
        // the caller must pass an Activity, not just a Context.
        val featureManager = instantiate(
            "com.prinovo.nfc.NFCFeatureManager",
            arrayOf<Class<*>>(Activity::class.java, LifecycleOwner::class.java),
            activity, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.nfc.ui.NFCPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    fun createPassportPresenter(
        activity: Activity, savedInstanceState: Bundle?, au10Fragment: Au10Fragment
    ): Pair<FeatureManager, BaseStepPresenter?> {
        // Passport uses the nfc package and the same Activity-based manager constructor as NFC.
        val featureManager = instantiate(
            "com.prinovo.nfc.PassportFeatureManager",
            arrayOf<Class<*>>(Activity::class.java, LifecycleOwner::class.java),
            activity, au10Fragment
        ) as FeatureManager
        featureManager.restoreState(savedInstanceState)
        val presenter = instantiate(
            "com.prinovo.nfc.ui.PassportPresenter",
            arrayOf<Class<*>>(FeatureManager::class.java, Au10Fragment::class.java),
            featureManager, au10Fragment
        ) as BaseStepPresenter?
        return Pair(featureManager, presenter)
    }

    /** Creates a primary [ActionButtonView], puts it into the primaryButton container of [view] and returns it. */
    fun addPrimaryButton(view: View, context: Context): ActionButtonView {
        // The button is built with no attribute set and sized to wrap its content inside the
        // container.
        val button = ActionButtonView(context, null)
        button.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val container = view.findViewById<FrameLayout>(R.id.primaryButton)
        // Clearing the container first means repeated calls replace the button instead of stacking
        // new ones; the container is assumed present, since a missing id fails here.
        container.removeAllViews()
        container.addView(button)
        return button
    }
}
