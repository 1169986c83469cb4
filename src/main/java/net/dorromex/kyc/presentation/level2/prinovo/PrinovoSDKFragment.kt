/*
 * Runs a third-party identity document session inside a fragment and reports its outcome to a view
 * model. Setup calls Au10xCore.prepare with the navigation config, and the prepare callback hands
 * a FeatureManager back through replaceFeatureManager, which starts the session on the main thread
 * and keeps that manager so it can be destroyed later. The backend callback sends the request id
 * to the view model, which then drives the loading dialog, the navigation on success and the back
 * action on error.
 */
package net.dorromex.kyc.presentation.level2.prinovo

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import prinovo.PrinovoArgs
import prinovo.ui.flow.PrinovoPrepareCallback
import prinovo.ui.flow.PrinovoSessionCallback
import prinovo.ui.flow.PrinovoViewModel
import app.base.BaseFragment
import com.prinovo.backend.BackendCallback
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.smartDocument.SmartDocumentResult
import dialog.createDialogWithTitle
import app.dialog.createProgressDialogDefault
import app.util.CommonUtils.navigate
import net.dorromex.app.R
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentPrinovoSdkBinding
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrinovoSDKFragment : BaseFragment<FragmentPrinovoSdkBinding>(FragmentPrinovoSdkBinding::inflate){


    val viewModel: PrinovoViewModel by viewModel()

    private val navArgs : PrinovoArgs by navArgs()

     /**
      * Built on first use, so the dialog and its context are only requested once a loading state
      * is actually collected.
      */
     private val progressDialog by lazy {
        requireContext().createProgressDialogDefault(getString(R.string.progress_loading))
    }


    /**
     * isLoading toggles the shared progress dialog, and any successFlow emission navigates to the
     * level 2 success screen.
     */
    override fun collectViewModel() {
        collectFlow(viewModel.isLoading){
            if(it){
                progressDialog.show()
            }
            else{
                progressDialog.dismiss()
            }
        }

        collectFlow(viewModel.successFlow){
            navigate(ActionOnlyNavDirections(R.id.action_prinovoSDKFragment_to_level2SuccessFragment))
        }
    }

    private var featureManager: FeatureManager? = null
    var frontResult : SmartDocumentResult? = null
    var backResult : SmartDocumentResult? = null

    /**
     * Shared by replaceFeatureManager so a later call can drop a session start that an earlier
     * call posted but that has not run yet.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Builds a confirm dialog in which the "no" button does nothing and the "yes" button finishes
     * the whole activity, then reports true.
     */
    override fun isAccountCreated(): Boolean {
        requireContext().createDialogWithTitle(
            message = getString(R.string.message_confirm_cancel),
            positiveButtonLabel = getString(R.string.label_no),
            negativeButtonLabel = getString(R.string.label_yes),
            positiveBtnAction = { _: DialogInterface?, _: Int -> },
            negativeBtnAction = { _: DialogInterface?, _: Int -> requireActivity().finish() },
            isCancelable = true,
            isCancelableOnTouchOutside = true
        )
        return true
    }


    val backendCallback = object : BackendCallback {
        // Only a ZenreTra flow carrying a non-null token takes the forgot-mpin submission; every
        // other case submits the request id alone.
        override fun onSuccess(requestId: String) {
            // A host that is not a KycActivity gives a null flow and so falls through to the plain
            // submission.
            val f = (requireActivity() as? KycActivity)?.flow
            val token = (f as? KycFlow.ZenreTra)?.token
            if (token != null) {
                viewModel.submitZenreTraPrinovoSucceed(requestId, token)
            } else {
                viewModel.submitPrinovoSucceed(requestId)
            }
        }

        // A null error or a null message falls back to the generic error text, and OK closes the
        // activity.
        override fun onError(e: FeatureSessionError?) {
            requireContext().createDialogWithTitle(
                title = getString(R.string.title_prinovo_error),
                message = e?.errorMessage ?: getString(R.string.error_generic),
                positiveButtonLabel = getString(R.string.label_ok),
                positiveBtnAction = { _: DialogInterface?, _: Int -> requireActivity().finish() },
                isCancelable = true,
                isCancelableOnTouchOutside = true
            )
        }
    }

    override fun setupViews() {
        // The back press is posted to the main looper so it runs after the current collector
        // callback returns, not inside it.
        observeFlow(viewModel.error){
            Handler(Looper.getMainLooper()).post {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun setupToolbar() {
        // Loading is switched on before prepare, and the catch switches it off only when prepare
        // throws synchronously.
        viewModel.showLoading(true)
        try{
            Au10xCore.prepare(requireActivity(), navArgs.config, PrinovoPrepareCallback(this))
        }
        catch(e : Exception){
            viewModel.showLoading(false)
            requireContext().createDialogWithTitle(
                title = getString(R.string.title_prinovo_error),
                message = e.message ?: getString(R.string.error_generic),
                positiveButtonLabel = getString(R.string.label_ok),
                isMessageHtml = false,
                positiveBtnAction = { _: DialogInterface?, _: Int -> requireActivity().finish() },
                isCancelable = true,
                isCancelableOnTouchOutside = true
            )
        }
    }

    // Starts a session with the newly prepared feature manager and releases the previous one
    fun replaceFeatureManager(fm: FeatureManager) {
        // Clearing the handler first means two quick calls start only the newest manager's
        // session.
        mainHandler.removeCallbacksAndMessages(null)
        // Because the start is posted, it runs after this method has destroyed the old manager and
        // stored fm.
        mainHandler.post {
            fm.startSession(
                requireActivity(),
                PrinovoSessionCallback(
                    fm,
                    this
                )
            )
        }
        try {
            // Any exception from destroying the previous manager is ignored, so fm is still
            // stored.
            featureManager?.destroy()
        } catch (e: Exception) {
        }
        featureManager = fm
    }

    override fun onDestroy() {
        try {
            // Releases whichever manager replaceFeatureManager stored last before the fragment
            // finishes its own teardown.
            featureManager?.destroy()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    companion object {
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener; always 0. */
        const val stability = 0
        /** Read (and ignored) by the click listeners R8 generated for this screen; always 0. */
        const val INITIAL_ATTEMPT = 0
    }
}
