/*
 * Drives the capture sequence from SDK session results, keeping its state in the fragment's
 * frontResult and backResult. Each document result is stored as front or back, and the missing
 * side is requested next. Once both sides are stored, face liveness runs. A liveness result
 * submits the verification only when both sides are stored; otherwise it returns to capture the
 * missing side. Every step swaps the fragment's feature manager. The error, fail and update
 * overrides only defer to UICallback.
 */
package prinovo.ui.flow

import com.prinovo.backend.Au10Backend
import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.faceliveness.FaceLivenessResult
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.UICallback
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentResult
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment

class PrinovoSessionCallback(private val manager: FeatureManager, private val fragment: PrinovoSDKFragment) :
    UICallback() {

    // Captures both document sides, then face liveness, before sending the verification.
    override fun onSessionResult(result: FeatureSessionResult) {
        super.onSessionResult(result)
        when {
            result is SmartDocumentResult -> {
                // A document result counts as front or back by the side flag of the manager this
                // callback was built with, not by anything in the result.
                if ((manager as SmartDocumentFeatureManager).isFrontSide()) {
                    fragment.frontResult = result
                    if (fragment.backResult == null) {
                        val documentManager = SmartDocumentFeatureManager(
                            fragment.requireContext(), fragment
                        )
                        documentManager.setFrontSide(false)
                        // Only this back-side manager asks for the intro screen. Other document
                        // managers keep the default.
                        documentManager.setShowIntroScreen(true)
                        fragment.replaceFeatureManager(documentManager)
                    } else {
                        fragment.replaceFeatureManager(
                            FaceLivenessFeatureManager(
                                fragment.requireContext(), fragment
                            )
                        )
                    }
                } else {
                    fragment.backResult = result
                    // The same pairing applies when the back arrives first: the front is requested
                    // next, and liveness starts once both are stored.
                    if (fragment.frontResult == null) {
                        val documentManager = SmartDocumentFeatureManager(
                            fragment.requireContext(), fragment
                        )
                        documentManager.setFrontSide(true)
                        fragment.replaceFeatureManager(documentManager)
                    } else {
                        fragment.replaceFeatureManager(
                            FaceLivenessFeatureManager(
                                fragment.requireContext(), fragment
                            )
                        )
                    }
                }
            }

            result is FaceLivenessResult -> {
                if (fragment.frontResult != null && fragment.backResult != null) {
                    fragment.viewModel.showLoading(true)
                    // The outcome is delivered to fragment.backendCallback, not handled here.
                    // Loading is switched on but not off in this class.
                    Au10Backend.sendIDVerification(fragment.backendCallback)
                } else {
                    val documentManager = SmartDocumentFeatureManager(
                        fragment.requireContext(), fragment
                    )
                    // Requests whichever side is missing: the front if frontResult is null,
                    // otherwise the back.
                    documentManager.setFrontSide(fragment.frontResult == null)
                    fragment.replaceFeatureManager(documentManager)
                }
            }
        }
    }

    override fun onSessionError(error: FeatureSessionError) {
        super.onSessionError(error)
    }

    override fun onFail(result: FeatureSessionResult) {
        super.onFail(result)
    }

    override fun onSessionUpdate(info: Au10Update) {
        super.onSessionUpdate(info)
    }
}
