/*
 * Reacts to the SDK's prepare step. On success it clears loading and hands the fragment a document
 * manager for the front side. On failure it clears loading and shows an error dialog.
 */
package prinovo.ui.flow

import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import dialog.createDialogWithTitle
import net.dorromex.app.R
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment

class PrinovoPrepareCallback(private val fragment: PrinovoSDKFragment) : OnPrepareCallback {

    override fun onPrepared(sessionId: String) {
        fragment.viewModel.showLoading(false)
        val manager = SmartDocumentFeatureManager(fragment.requireContext(), fragment)
        // The front side is captured first. PrinovoSessionCallback then requests the back side
        // once this front result arrives with no back result stored.
        manager.setFrontSide(true)
        fragment.replaceFeatureManager(manager)
    }

    override fun onPrepareError(au10Error: Au10Error?) {
        fragment.viewModel.showLoading(false)
        // The SDK's message is shown when present, otherwise a generic one; OK leaves the
        // verification, as the fragment's other SDK errors do.
        fragment.requireContext().createDialogWithTitle(
            title = fragment.getString(R.string.title_prinovo_error),
            message = au10Error?.message ?: fragment.getString(R.string.error_generic),
            positiveButtonLabel = fragment.getString(R.string.label_ok),
            positiveBtnAction = { _, _ -> fragment.requireActivity().finish() },
            isCancelable = true,
            isCancelableOnTouchOutside = true,
        )
    }
}
