package prinovo.ui.flow

import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import app.dialog.DialogUtils
import net.dorromex.app.R
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment

class PrinovoPrepareCallback(private val fragment: PrinovoSDKFragment) : OnPrepareCallback {

    /**
     * Once the session is prepared, capture always starts with the front side of the document.
     */
    override fun onPrepared(sessionId: String) {
        fragment.viewModel.showLoading(false)
        val manager = SmartDocumentFeatureManager(fragment.requireContext(), fragment)
        manager.setFrontSide(true)
        fragment.replaceFeatureManager(manager)
    }

    override fun onPrepareError(au10Error: Au10Error?) {
        fragment.viewModel.showLoading(false)
        // The SDK's message is shown when present, otherwise a generic one; the OK button hands
        // off to PersonalInfoActionClickListener with 1.
        DialogUtils.createDialogWithImage(
            context = fragment.requireContext(),
            title = fragment.getString(R.string.title_prinovo_error),
            message = au10Error?.message ?: fragment.getString(R.string.error_generic),
            mainButtonText = fragment.getString(R.string.label_ok),
            showSecondaryButton = false,
            mainClickListener = PersonalInfoActionClickListener(fragment, 1),
            isCancellable = true,
            dismissible = true,
        )
    }
}
