/*
 * Shows the KYC benefits and limits screen. setupToolbar reads the host activity's KYC flow and
 * the stored KYC level to set the toolbar, headline, badge and update button, and may navigate
 * away at once for ReKyc or ZenreTra flows. observeData starts two view model loads. initListeners
 * collects the view model's flows to fill the three lists, toggle the loading dialog, show error
 * toasts and open personal information once countries and nationalities arrive. The toolbar's
 * navigation button and isAccountCreated share one exit rule based on the Upgrade flow's
 * registration flag.
 */
package net.dorromex.kyc.presentation.benefits_limitations

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.benefits.BenefitAdapter
import app.benefits.BenefitsAndLimitationsViewModel
import app.benefits.BenefitsClickListener
import app.benefits.BenefitsToLevel2InstructionsAction
import app.benefits.BenefitsToPersonalInformationAction
import app.benefits.BenefitsToSecurityQuestionsAction
import app.benefits.LimitsAdapter
import app.benefits.getAndSaveSupportContacts
import app.benefits.getBenefitFeaturesAndLimits
import app.dialog.createProgressDialogDefault
import app.dialog.invisible
import app.dialog.setEnabledWithAlpha
import app.dialog.show
import app.ui.ImageLoader
import kotlinx.coroutines.launch
import app.kyc.isNotPendingOrReviewing
import app.util.CommonUtils.navigate
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.constant.KycLevel
import net.dorromex.core.constant.KycStatus
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentBenefitsAndLimitationsBinding
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.prefs.SessionPreferences
import app.util2.ToastUtils.showToast

class BenefitsAndLimitationsFragment :
    BaseFragment<FragmentBenefitsAndLimitationsBinding>(FragmentBenefitsAndLimitationsBinding::inflate) {

    val viewModel: BenefitsAndLimitationsViewModel by viewModel()

    /**
     * Built lazily, so the dialog is created on the first loading emission, whether true or false.
     * requireContext makes that first access valid only while the fragment is attached.
     */
    private val loadingDialog by lazy {
        createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    private val featuresAdapter by lazy {
        BenefitAdapter(requireContext())
    }

    /**
     * Each limits adapter gets the KYC level as a constructor argument, read on first access when
     * setupToolbar assigns it to its list.
     */
    private val incomingLimitsAdapter by lazy {
        LimitsAdapter(
            level = viewModel.readKycLevel()
        )
    }

    private val outgoingLimitsAdapter by lazy {
        LimitsAdapter(
            level = viewModel.readKycLevel()
        )
    }

    override fun setupToolbar() {
        // Yields the reKyc flag passed to the click listener. It is true only when the host is a
        // KycActivity in a ReKyc flow. For any other host it is false, the toolbar is left
        // untouched and no navigation happens.
        val reKyc = (requireActivity() as? KycActivity)?.let {
            binding.toolbar.also { toolbar ->
                toolbar.title = getString(R.string.title_update_account)
                // An Upgrade flow started from registration gets the left arrow, and every other
                // flow gets the home icon. Both icons lead to isAccountCreated.
                toolbar.navigationIcon = when {
                    (it.flow as? KycFlow.Upgrade)?.isFromRegistration == true -> {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_left_primary)
                    }

                    else -> {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_primary)
                    }
                }
                toolbar.setNavigationOnClickListener { isAccountCreated() }
                toolbar.elevation = 0f
            }
            val reKyc = it.flow is KycFlow.ReKyc
            when {
                reKyc -> {
                    // Navigation starts while the toolbar is still being set up. ReKyc goes
                    // straight to the guide, and ZenreTra goes on to security questions or level
                    // 2 instructions.
                    navigate(ActionOnlyNavDirections(R.id.action_benefitsAndLimitationsFragment_to_kyc_guide))
                }

                it.flow is KycFlow.ZenreTra -> {
                    when {
                        (it.flow as KycFlow.ZenreTra).securityQuestionsSubmitted.isNotEmpty() -> {
                            navigate(
                                BenefitsToSecurityQuestionsAction(false)
                            )
                        }

                        else -> {
                            navigate(
                                BenefitsToLevel2InstructionsAction(false)
                            )
                        }
                    }
                }
            }
            // ReKyc makes the CTA area visible here, but the level-based block below runs later
            // and may still change flCta.
            if (reKyc) {
                binding.flCta.visibility = View.VISIBLE
            }
            reKyc
        } ?: false

        // The level picks the headline, image and CTA. BASIC and STANDARD see an upgrade prompt
        // with the support view hidden. PLUS and GOLD see the fully verified text, with the CTA
        // invisible but still taking space and the support view shown.
        viewModel.readKycLevel().let {
            when (it) {
                KycLevel.BASIC, KycLevel.STANDARD -> {
                    binding.apply {
                        tvTitle.text = getString(R.string.label_update_account_now)
                        tvSubtitle.text = getString(R.string.label_upgrade_prompt)
                        ivFox.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.img_fox_upgrade
                            )
                        )
                        flCta.show()
                        // BASIC offers the step to standard. STANDARD, the only other level
                        // reaching this branch, offers plus.
                        btnUpdate.text = when (it) {
                            KycLevel.BASIC -> {
                                getString(R.string.label_update_account_to_standard)
                            }

                            else -> {
                                getString(R.string.label_update_account_to_plus)
                            }
                        }
                        viewSupport.visibility = View.GONE
                    }
                }

                KycLevel.PLUS, KycLevel.GOLD -> {
                    binding.apply {
                        tvTitle.text = getString(R.string.message_you_are_fully_verified)
                        tvSubtitle.text = getString(R.string.label_full_access_acquired)
                        ivFox.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.img_fox_like
                            )
                        )
                        flCta.invisible()
                        viewSupport.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Only GOLD gets the premium icon and gold label. Every other level, BASIC included, shows
        // the plus badge.
        when (viewModel.readKycLevel()) {
            KycLevel.GOLD -> {
                ImageLoader.loadResource(
                    R.drawable.ic_kyc_premium,
                    binding.ivPlus
                )
                binding.tvPlus.text = getString(R.string.label_gold)
            }

            else -> {
                ImageLoader.loadResource(
                    R.drawable.ic_kyc_plus,
                    binding.ivPlus
                )
                binding.tvPlus.text = getString(R.string.label_plus)
            }
        }

        // Nested scrolling is turned off on each list so that it scrolls with its parent rather
        // than on its own.
        binding.rvFeatures.let {
            it.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            it.isNestedScrollingEnabled = false
            it.adapter = featuresAdapter
        }
        binding.rvIncomingLimits.let {
            it.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            it.isNestedScrollingEnabled = false
            it.adapter = incomingLimitsAdapter
        }
        binding.rvOutgoingLimits.let {
            it.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            it.isNestedScrollingEnabled = false
            it.adapter = outgoingLimitsAdapter
        }

        // The checked state drives visibility. Unchecking hides the features list, or the whole
        // limits group, with GONE, so it takes no space.
        binding.cbFeatures.setOnCheckedChangeListener { _, isChecked ->
            binding.rvFeatures.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        binding.cbLimits.setOnCheckedChangeListener { _, isChecked ->
            binding.groupLimitsContent.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // The button is enabled for any ReKyc flow. Otherwise the stored status string is matched
        // against KycStatus names, so a missing preference or an unknown name gives null before
        // isNotPendingOrReviewing decides.
        val enable = (requireActivity() as? KycActivity)?.let {
            it.flow is KycFlow.ReKyc
        } == true || run {
            // Stored KYC status is looked up by its enum name
            val kycStatusName = viewModel.repository.preferences.prefs
                .getString(SessionPreferences.PrefKey.PREF_KYC_STATUS.name, null)
            KycStatus.values().firstOrNull { status -> status.name == kycStatusName }
                .isNotPendingOrReviewing()
        }
        binding.btnUpdate.setEnabledWithAlpha(enable, true)

        // The listener receives the reKyc flag from the toolbar block and this fragment.
        binding.btnUpdate.setOnClickListener(BenefitsClickListener(reKyc, this))
    }

    override fun initListeners() {
        collectFlow(
            viewModel.loading
        ) {
            // Any value other than true dismisses the dialog.
            when (it) {
                true -> {
                    loadingDialog.show()
                }

                else -> {
                    loadingDialog.dismiss()
                }
            }
        }
        collectFlow(
            viewModel.benefits
        ) {
            featuresAdapter.submitList(it)
        }
        collectFlow(
            viewModel.incomingLimits
        ) {
            incomingLimitsAdapter.submitList(it)
        }
        collectFlow(
            viewModel.outgoingLimits
        ) {
            outgoingLimitsAdapter.submitList(it)
        }
        collectFlow(
            viewModel.countriesAndNationalities
        ) {
            // Each emitted pair navigates to personal information straight away, with first passed
            // as countries and second as nationalities, both turned into arrays.
            navigate(
                BenefitsToPersonalInformationAction(
                    countries = it.first.toTypedArray(),
                    nationalities = it.second.toTypedArray()
                )
            )
        }
        collectFlow(
            viewModel.error
        ) {
            // Null errors are skipped, so a toast appears only for a present message.
            it?.let {
                showToast(
                    requireContext(),
                    it
                )
            }
        }
    }

    override fun isAccountCreated(): Boolean {
        // Only an Upgrade flow from registration leaves for the dashboard, whose class is looked
        // up by name. A ClassNotFoundException is only printed, and the KYC activity finishes
        // either way. Other flows go through exitIfNotRoot, and the result is always true.
        if (((requireActivity() as? KycActivity)?.flow as? KycFlow.Upgrade)?.isFromRegistration == true) {
            val context = requireContext()
            val path = CoreConstants.Activity.DASHBOARD.path
            try {
                context.startActivity(Intent(context, Class.forName(path)))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            requireActivity().finish()
        } else {
            exitIfNotRoot()
        }
        return true
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun observeData() {
        // The two loads run in separate coroutines in the view model's scope, so they proceed
        // independently of each other. Their results arrive through the flows collected in
        // initListeners.
        viewModel.viewModelScope.launch {
            viewModel.getBenefitFeaturesAndLimits()
        }
        viewModel.viewModelScope.launch {
            viewModel.getAndSaveSupportContacts()
        }
    }
}
