/*
 * Shows the screen that follows a move to the standard account level, choosing between a welcome
 * message and a similar-account notice from the navigation arguments. setupToolbar builds an
 * update dialog, makes one of two view groups visible, and wires both screen buttons: one goes to
 * the terms-and-conditions destination and the other finishes the activity. isAccountCreated picks
 * where the user goes on leaving, based on the flow of the hosting KycActivity. The file-level
 * inflateBinding looks up each child view in turn and builds the binding that the base class is
 * constructed with.
 */
package net.dorromex.kyc.presentation.level1.updatetostandardsuccess

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.solretor.UpdateToStandardSuccessFragmentArgs
import app.base.BaseFragment
import binding.FragmentUpdateToStandardSuccessBinding
import com.google.android.material.textview.MaterialTextView
import androidx.navigation.NavArgsLazy
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.presentation.KycActivity
import app.dialog.createDialogWithImage
import app.dialog.gone
import app.dialog.show
import app.util.CommonUtils

class UpdateToStandardSuccessFragment :
    BaseFragment<FragmentUpdateToStandardSuccessBinding>(::inflateBinding) {
    /**
     * Holds the navigation Args class, not a view model. A fragment with no arguments bundle
     * throws IllegalStateException on first access instead of using defaults.
     */
    private val viewModel: UpdateToStandardSuccessFragmentArgs by NavArgsLazy(
        UpdateToStandardSuccessFragmentArgs::class
    ) { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
    /**
     * Read once on first access and then cached. True selects the similar-account notice in
     * setupToolbar; false selects the welcome group.
     */
    @JvmField
    val isMigrated: Lazy<Boolean> = lazy { viewModel.isSimilarAccountDetected }
    /**
     * Views shown only when isMigrated is true and hidden otherwise.
     */
    private val textViews: List<MaterialTextView> by lazy { listOf(viewBinding.tvSimilarAccountDetected, viewBinding.tvSimilarAccountDetectedMessage) }
    /**
     * The welcome group, the mirror of textViews: shown only when isMigrated is false.
     */
    private val animatedViews: List<View> by lazy { listOf(viewBinding.ivLogo, viewBinding.tvWelcome, viewBinding.ivWelcomeMessage) }
    /** The update-account dialog (ButtonClickRouter kind 23 shows it). */
    @JvmField
    var updateAccountDialog: Dialog? = null
    /**
     * Alias of updateAccountDialog. Reads and writes pass straight through to that field, so both
     * names refer to the same dialog.
     */
    var dialog: Dialog?
        get() = updateAccountDialog
        set(value) { updateAccountDialog = value }

    /**
     * Returns true in both branches; the branch only decides where the user lands.
     */
    override fun isAccountCreated(): Boolean {
        val flow = (requireActivity() as? KycActivity)?.flow
        // Only an Upgrade flow started from registration goes to the dashboard. Any other flow, or
        // a host that is not a KycActivity, falls back to exitIfNotRoot().
        if ((flow as? KycFlow.Upgrade)?.isFromRegistration == true) {
            val context = requireContext()
            // The dashboard is loaded by class name at runtime. If that class is missing, the
            // exception is only printed and no screen is started.
            val packageName = CoreConstants.Activity.DASHBOARD.path
            try {
                context.startActivity(Intent(context, Class.forName(packageName)))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            // Runs even when the dashboard class was not found, so the activity closes in both
            // outcomes of the lookup.
            requireActivity().finish()
        } else exitIfNotRoot()
        return true
    }

    override fun setupToolbar() {
        // The dialog's buttons repeat the screen buttons: the positive one navigates to terms and
        // conditions, and the negative one finishes the activity.
        dialog = requireContext().createDialogWithImage(
            title = resources.getString(R.string.title_update_account),
            message = resources.getString(R.string.message_standard_benefits_days_remaining),
            positiveBtnText = resources.getString(R.string.label_update_now),
            negativeBtnText = resources.getString(R.string.label_ok),
            onNegativeBtnClick = { requireActivity().finish() },
            onPositiveBtnClick = { findNavController().navigate(R.id.action_update_to_standard_success_to_terms_and_conditions) }
        )
        // Exactly one group ends up visible. For example, isSimilarAccountDetected true hides the
        // logo and both welcome texts and shows the two similar-account texts.
        if (isMigrated.value) {
            animatedViews.forEach(View::gone)
            textViews.forEach(View::show)
        } else {
            textViews.forEach(View::gone)
            // The first name from the arguments is formatted into the welcome string; only this
            // branch sets any text.
            viewBinding.tvWelcome.text = resources.getString(R.string.message_welcome_first_name, viewModel.firstName)
            animatedViews.forEach(View::show)
        }

        // Uses the same destination as the dialog's positive button, while the later button
        // finishes the activity like the dialog's negative one.
        viewBinding.btnUpdate.setOnClickListener { findNavController().navigate(R.id.action_update_to_standard_success_to_terms_and_conditions) }
        viewBinding.btnUpdateLater.setOnClickListener { requireActivity().finish() }
    }


    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}

// Inflates the layout and binds its child views; fails with the resource name of the first missing view.
private fun inflateBinding(inflater: LayoutInflater): FragmentUpdateToStandardSuccessBinding {
    // Inflated without a parent, so the returned view is the layout root, which is later cast to
    // ConstraintLayout.
    val view = inflater.inflate(R.layout.fragment_update_to_standard_success, null, false)
    // missingId is set to each ID just before that view is looked up, so a null result leaves it
    // naming the failed view. For example, if btn_update is found but btn_update_later is not, the
    // error reports btn_update_later.
    var missingId = R.id.btn_update
    val btnUpdate = CommonUtils.findChildViewById(view, R.id.btn_update) as Button?
    if (btnUpdate != null) {
        missingId = R.id.btn_update_later
        val btnUpdateLater = CommonUtils.findChildViewById(view, R.id.btn_update_later) as MaterialTextView?
        if (btnUpdateLater != null) {
            missingId = R.id.iv_logo
            val ivLogo = CommonUtils.findChildViewById(view, R.id.iv_logo) as AppCompatImageView?
            if (ivLogo != null) {
                missingId = R.id.iv_welcome_message
                val ivWelcomeMessage = CommonUtils.findChildViewById(view, R.id.iv_welcome_message) as MaterialTextView?
                if (ivWelcomeMessage != null) {
                    missingId = R.id.tv_similar_account_detected
                    val tvSimilarAccountDetected =
                        CommonUtils.findChildViewById(view, R.id.tv_similar_account_detected) as MaterialTextView?
                    if (tvSimilarAccountDetected != null) {
                        missingId = R.id.tv_similar_account_detected_message
                        val tvSimilarAccountDetectedMessage =
                            CommonUtils.findChildViewById(view, R.id.tv_similar_account_detected_message) as MaterialTextView?
                        if (tvSimilarAccountDetectedMessage != null) {
                            missingId = R.id.tv_welcome
                            val tvWelcome = CommonUtils.findChildViewById(view, R.id.tv_welcome) as MaterialTextView?
                            if (tvWelcome != null) {
                                return FragmentUpdateToStandardSuccessBinding(
                                    view as ConstraintLayout,
                                    btnUpdate,
                                    btnUpdateLater,
                                    ivLogo,
                                    ivWelcomeMessage,
                                    tvSimilarAccountDetected,
                                    tvSimilarAccountDetectedMessage,
                                    tvWelcome
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when a lookup returned null. The ID is turned into its resource name so the
    // exception names the missing view.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
