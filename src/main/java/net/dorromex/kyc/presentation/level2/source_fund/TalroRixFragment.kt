/*
 * Runs the source-of-fund step of the KYC flow. It shows three drop-down fields, a free-text field
 * and a PEP checkbox, and Next hands their values to submitTalroRix. The drop-down lists are
 * fetched through loadDropdownItems, and LiveData observers append them to anchored popup menus.
 * Loading and saving share one progress dialog. Each emission of submitEvents moves on to security
 * questions in an upgrade flow that still owes them, and otherwise to ID verification selection.
 */
package net.dorromex.kyc.presentation.level2.source_fund

import android.app.Dialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.dialog.createProgressDialogDefault
import app.talrorix.loadDropdownItems
import app.talrorix.submitTalroRix
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import navigation.navigateSafe
import net.dorromex.app.R
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentTalroRixBinding
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.talrorix.TalroRixToSecurityQuestionsAction
import app.talrorix.TalroRixViewModel
import extensions.configureInput
import app.widget.addColoredTitle

class TalroRixFragment : BaseFragment<FragmentTalroRixBinding>(FragmentTalroRixBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel: TalroRixViewModel by viewModel()

    /**
     * True only when the host is a KycActivity whose flow is KycFlow.Upgrade with security
     * questions not yet submitted; any other host or flow gives false. It is evaluated once, on
     * first use, so the fragment must be attached by then, and that answer holds for the
     * fragment's life.
     */
    private val isUpgradeFlow by lazy {
        val isUpgrade = (requireActivity() as? KycActivity)?.flow as? KycFlow.Upgrade
        isUpgrade != null && !isUpgrade.securityQuestionsSubmitted
    }

    /**
     * Each popup anchors to its own field and is built on first use; its menu gets the title row
     * first and then the loaded items.
     */
    private val menuTalroRix by lazy {
        PopupMenu(requireContext(), viewBinding.etTalroRix)
    }

    private val menuNatureOfWork by lazy {
        PopupMenu(requireContext(), viewBinding.etNatureOfWork)
    }

    private val menuEstimatedTransaction by lazy {
        PopupMenu(requireContext(), viewBinding.etEstimatedTransaction)
    }

    @JvmField
    val loadingDialog: Lazy<Dialog> = lazy {
        requireContext().createProgressDialogDefault(
            getString(R.string.progress_loading)
        )
    }

    @JvmField
    var dialog: Dialog? = null

    override fun setupToolbar() {
        viewBinding.includeToolbar.toolbar.apply {
            title = getString(R.string.label_source_of_fund)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }

        viewBinding.etTalroRix.configureInput()
        viewBinding.etOthers.configureInput()
        viewBinding.etNatureOfWork.configureInput()
        viewBinding.etEstimatedTransaction.configureInput()

        // This screen is step 2; an upgrade flow that still owes security questions adds a third
        // step after it.
        val totalSteps = if (isUpgradeFlow) 3 else 2
        // The bar runs to 100: with 3 steps 2/3 shows 67, and with 2 steps 2/2 shows 100.
        val progress = ((1 + 1) * 100f / totalSteps.toFloat()).roundToInt()
        viewBinding.tvStep.text = getString(R.string.label_step__of_, 2, totalSteps)
        viewBinding.pbStep.progress = progress

        // Each menu opens with a grey please-choose title, and the loaded items are listed under
        // it.
        menuTalroRix.menu.addColoredTitle(requireContext(), getString(R.string.label_please_choose), -1, R.color.grey3)
        menuNatureOfWork.menu.addColoredTitle(requireContext(), getString(R.string.label_please_choose), -1, R.color.grey3)
        menuEstimatedTransaction.menu.addColoredTitle(requireContext(), getString(R.string.label_please_choose), -1, R.color.grey3)

        // Picking an item copies its title into the field the menu anchors to; returning true
        // marks the click handled.
        menuTalroRix.setOnMenuItemClickListener { item ->
            viewBinding.etTalroRix.setText(item.title)
            true
        }

        menuNatureOfWork.setOnMenuItemClickListener { item ->
            viewBinding.etNatureOfWork.setText(item.title)
            true
        }

        menuEstimatedTransaction.setOnMenuItemClickListener { item ->
            viewBinding.etEstimatedTransaction.setText(item.title)
            true
        }

        viewBinding.etTalroRix.setOnClickListener {
            menuTalroRix.show()
        }

        viewBinding.etNatureOfWork.setOnClickListener {
            menuNatureOfWork.show()
        }

        viewBinding.etEstimatedTransaction.setOnClickListener {
            menuEstimatedTransaction.show()
        }

        viewBinding.btnNext.setOnClickListener {
            // Setting loading first shows the progress dialog through its observer before the
            // submit coroutine starts.
            viewModel.mutableLoading.value = true
            viewModel.viewModelScope.launch {
                // In the order KycRepository.submitTalroRixForm takes them: source, other source,
                // nature of work, estimated transactions, PEP.
                submitTalroRix(
                    viewModel, viewBinding.etTalroRix.text.toString(), viewBinding.etOthers.text.toString(),
                    viewBinding.etNatureOfWork.text.toString(), viewBinding.etEstimatedTransaction.text.toString(),
                    viewBinding.cbPep.isChecked
                )
            }
        }

        // Re-KYC pre-fills the form with the user's current profile
        (requireActivity() as? KycActivity)?.flow?.let { flow ->
            if (flow is KycFlow.ReKyc) {
                val user = flow.user
                // A Re-KYC flow with no user leaves the form empty.
                if (user != null) {
                    val sof = user.profile.sourceIncome
                    val others = user.profile.otherSourceIncome
                    val nature = user.profile.natureOfWork
                    val estimateTransaction = user.profile.fundLimitPerTransaction
                    // Only a declared PEP checks the box.
                    val isPep = user.profile.isPep

                    // setText fills the drop-down fields directly, so pre-filled values need not
                    // be among the loaded items.
                    viewBinding.etTalroRix.setText(sof)
                    viewBinding.etOthers.setText(others)
                    viewBinding.etNatureOfWork.setText(nature)
                    viewBinding.etEstimatedTransaction.setText(estimateTransaction)
                    viewBinding.cbPep.isChecked = isPep
                }
            }
        }
    }

    override fun observeData() {
        // The dialog shows while loadDropdownItems fetches the three lists; turning it off is left
        // to the view model.
        viewModel.mutableLoading.value = true
        viewModel.viewModelScope.launch {
            loadDropdownItems(viewModel)
        }
    }

    override fun setupViews() {
        // A true value shows the shared dialog and a false value dismisses it.
        viewModel.loading.observe(this) {
            if (it) {
                loadingDialog.value.show()
            } else {
                loadingDialog.value.dismiss()
            }
        }

        // A refused form's message; the list loads set one only when they fail.
        viewModel.errorMessage.observe(this, app.talrorix.TalroRixFieldListener(this, 0))

        // Each emitted list is appended after what the menu already holds; nothing clears the menu
        // first.
        viewModel.talroRixItems.observe(this) { items ->
            items.forEach { menuTalroRix.menu.add(it) }
        }

        viewModel.natureOfWorkItems.observe(this) { items ->
            items.forEach { menuNatureOfWork.menu.add(it) }
        }

        viewModel.estimatedTransactionItems.observe(this) { items ->
            items.forEach { menuEstimatedTransaction.menu.add(it) }
        }

        viewModel.isSaving.observe(this) {
            if (it) {
                loadingDialog.value.show()
            } else {
                loadingDialog.value.dismiss()
            }
        }

        // The Next button follows isSubmitEnabled, so the view model decides when the form may be
        // sent.
        viewModel.isSubmitEnabled.observe(this) {
            viewBinding.btnNext.isEnabled = it
        }

        // Only the source-of-fund field is toggled here; the other inputs keep their enabled
        // state.
        viewModel.isTalroRixEnabled.observe(this) { talroRix ->
            viewBinding.etTalroRix.isEnabled = talroRix
        }

        viewModel.isFormEnabled.observe(this) {
        }
    }

    override fun collectViewModel() {
        // Each submit event navigates once; the target depends on isUpgradeFlow as it was settled
        // on first use.
        collectFlow(viewModel.submitEvents) {
            if (isUpgradeFlow) {
                // The step view stays visible because the security questions are step 3 of this
                // flow.
                navigateSafe(TalroRixToSecurityQuestionsAction(isStepViewVisible = true))
            } else {
                // Without a pending security-questions step, this screen is the last form step
                // before ID verification selection.
                navigateSafe(ActionOnlyNavDirections(R.id.action_talroRixFragment_to_idVerificationSelectionFragment))
            }
        }
    }

    // The menus and messages as the screen's listeners in app/talrorix use them.
    fun getTalroRixMenu() = menuTalroRix
    fun getNatureOfWorkMenu() = menuNatureOfWork
    fun getEstimatedTransactionMenu() = menuEstimatedTransaction
    fun getRequiredErrorMessage(fieldName: String) = getRequiredFieldErrorMessage(fieldName)

    /** Submits the form as the Next button does. */
    fun submitForm() {
        viewBinding.btnNext.performClick()
    }

    /**
     * Puts the field name into the error_field_required string; getRequiredErrorMessage returns
     * this same text.
     */
    fun getRequiredFieldErrorMessage(fieldName: String): String {
        return getString(R.string.error_field_required, fieldName)
    }
}
