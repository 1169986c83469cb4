/*
 * Shows the user's wallet limits together with their KYC level and a verification status label.
 * The limits come from a ProfileViewModel scoped to this screen: observeData asks it to load, and
 * collectViewModel passes each emitted list to the RecyclerView adapter. The user comes from a
 * DashboardViewModel shared with the host activity. Each user emission sets the level icon and
 * text and picks either a verified label or an upgrade action. setupViews ties the view model's
 * loading and error streams to a progress view and toasts.
 */
package net.dorromex.dashboard.presentation.bottomnav.profile

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import androidx.core.view.isVisible
import app.util2.ToastUtils
import app.dashboard.DashboardViewModel
import databinding.FragmentProfileLimitsBinding
import extensions.setEnabledWithAlpha
import app.kyc.isNotPendingOrReviewing
import net.dorromex.app.R
import net.dorromex.core.constant.KycLevel
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel
import profile.WalletLimitAdapter

class ProfileLimitsFragment : BaseFragment<FragmentProfileLimitsBinding>(FragmentProfileLimitsBinding::inflate) {

    /**
     * Koin's viewModel() scopes this instance to the fragment, while sharedViewModel() below
     * returns the activity's instance, so user data is shared with other dashboard screens.
     */
    private val limitsViewModel: ProfileViewModel by viewModel()
    private val userViewModel: DashboardViewModel by sharedViewModel()

    /**
     * Built once per fragment instance; setupToolbar attaches it to the list.
     */
    private val limitsAdapter = WalletLimitAdapter()

    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)

        val toolbar = binding.includeToolbar.toolbar

        toolbar.title = getString(R.string.title_profile_limits)
        toolbar.setNavigationOnClickListener { navigateBack() }

        binding.rvWalletLimit.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = limitsAdapter
        }
    }

    override fun observeData() {
        val viewModel = limitsViewModel
        // Loads the wallet limits in the view model's scope
        viewModel.loadWalletLimits()
    }

    override fun collectViewModel() {
        collectFlow(limitsViewModel.walletLimitsFlow) { limitsAdapter.submitList(it) }
        collectFlow(userViewModel.userFlow) { user ->
            user ?: return@collectFlow
            // BASIC and STANDARD share the standard icon and differ only in label; any other level
            // leaves both icon and text unchanged.
            when (user.profile.walletLevel) {
                KycLevel.BASIC -> {
                    binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_standard)
                    binding.tvKycLevel.text = getString(R.string.label_basic)
                }

                KycLevel.STANDARD -> {
                    binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_standard)
                    binding.tvKycLevel.text = getString(R.string.label_standard)
                }

                KycLevel.PLUS -> {
                    binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_plus)
                    binding.tvKycLevel.text = getString(R.string.label_plus)
                }

                KycLevel.GOLD -> {
                    binding.ivKycLevel.setImageResource(R.drawable.ic_kyc_premium)
                    binding.tvKycLevel.text = getString(R.string.label_gold)
                }

                else -> {}
            }

            // PLUS and GOLD get fixed verified text; lower levels get an upgrade label whose
            // enabled state follows isNotPendingOrReviewing and whose click navigates back.
            if (user.profile.walletLevel == KycLevel.PLUS || user.profile.walletLevel == KycLevel.GOLD) {
                binding.tvStatus.text = getString(R.string.label_account_verified)
                binding.tvStatus.setTextColor(requireContext().getColor(R.color.gray))
                binding.tvStatus.setBackgroundResource(R.color.transparent)
            } else {
                binding.tvStatus.setEnabledWithAlpha(user.kycStatus.isNotPendingOrReviewing(), true)
                binding.tvStatus.text = getString(R.string.label_upgrade)
                binding.tvStatus.setOnClickListener { navigateBack() }
            }
        }
    }

    override fun setupViews() {
        // The view model's loading flag drives the fragment's loading indicator.
        observe(limitsViewModel.loading) { binding.pgLoading.isVisible = it == true }
        observe(limitsViewModel.errorMessage) { ToastUtils.showToast(requireContext(), it) }
    }

    companion object {
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val INITIAL = 0
    }
}
