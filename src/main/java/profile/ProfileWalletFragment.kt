/*
 * Renders the wallet page of the profile pager. The KYC badge and the upgrade control come from
 * the user flow of the activity-shared DashboardViewModel, and the balance texts come from the
 * ProfileViewModel that the adapter injects. Every click is mapped to a string key, and
 * handleClickEvent turns that key into navigation. viewModel must be assigned before the fragment
 * is created; an instance the fragment manager rebuilds on its own lacks it and removes itself in
 * onCreate.
 */
package profile

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.dashboard.DashboardViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.KycLevel
import net.dorromex.dashboard.databinding.ProfileWalletBinding as FragmentProfileWalletBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.kyc.isNotPendingOrReviewing
import app.dialog.setEnabledWithAlpha
import androidx.navigation.fragment.findNavController

internal class ProfileWalletFragment : BaseFragment<FragmentProfileWalletBinding>(FragmentProfileWalletBinding::inflate) {

    /**
     * Assigned by ProfileWalletPagerAdapter right after construction. setupViews reads it, so
     * reading it before assignment throws.
     */
    lateinit var viewModel: ProfileViewModel

    /**
     * Koin's sharedViewModel gives the activity-scoped instance, the same one that other fragments
     * of the activity see.
     */
    private val walletViewModel: DashboardViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the fragment manager, not built by ProfileWalletPagerAdapter: it has no
        // view model, and the new adapter makes its own page, so this copy goes.
        if (!::viewModel.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun collectViewModel() {
        // Null emissions are ignored, so the last rendered state stays on screen.
        collectFlow(this, walletViewModel.userFlow) { user ->
            if (user == null) return@collectFlow

            binding.apply {
                // BASIC and STANDARD share one icon and differ only in their label. Any other
                // level leaves the icon and text as they were.
                when (user.profile.walletLevel) {
                    KycLevel.BASIC -> {
                        ivKycLevel.setImageResource(R.drawable.ic_kyc_standard)
                        tvKycLevel.text = resources.getString(R.string.label_basic)
                    }
                    KycLevel.STANDARD -> {
                        ivKycLevel.setImageResource(R.drawable.ic_kyc_standard)
                        tvKycLevel.text = resources.getString(R.string.label_standard)
                    }
                    KycLevel.PLUS -> {
                        ivKycLevel.setImageResource(R.drawable.ic_kyc_plus)
                        tvKycLevel.text = resources.getString(R.string.label_plus)
                    }
                    KycLevel.GOLD -> {
                        ivKycLevel.setImageResource(R.drawable.ic_kyc_premium)
                        tvKycLevel.text = resources.getString(R.string.label_gold)
                    }
                    else -> {}
                }

                // PLUS and GOLD wallets are fully verified and cannot be upgraded further
                if (user.profile.walletLevel == KycLevel.PLUS || user.profile.walletLevel == KycLevel.GOLD) {
                    tvStatus.text = getString(R.string.label_account_verified)
                    tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                    tvStatus.setBackgroundResource(R.color.transparent)
                    tvStatus.setEnabledWithAlpha(true, true)
                    tvStatus.setOnClickListener(null)
                    // setOnClickListener(null) does not undo the clickability that an earlier
                    // upgrade listener switched on, so it is turned off explicitly.
                    tvStatus.isClickable = false
                } else {
                    // Enabled only when isNotPendingOrReviewing holds for the user's KYC status.
                    tvStatus.setEnabledWithAlpha(user.kycStatus.isNotPendingOrReviewing(), true)
                    tvStatus.text = getString(R.string.label_upgrade)
                    tvStatus.setOnClickListener {
                        handleClickEvent(CLICK_EVENT_UPGRADE_WALLET)
                    }
                }
            }
        }
    }

    override fun setupViews() {
        // The strings arrive already formatted by ProfileViewModel.loadData.
        observe(viewModel.balance) {
            binding.tvBalance.text = it
        }

        observe(viewModel.pendingBalance) {
            binding.tvPendingBalance.text = it
        }
    }

    /**
     * Wires the pending-money row and the limit link. Both only forward a key to handleClickEvent.
     */
    override fun setupToolbar() {
        binding.layoutPendingMoney.setOnClickListener {
            handleClickEvent(CLICK_EVENT_PENDING_MONEY)
        }

        binding.tvViewLimit.setOnClickListener {
            handleClickEvent(CLICK_EVENT_VIEW_WALLET_LIMIT)
        }
    }

    /**
     * Pending money opens request money, upgrade opens KYC, and the limit link shows the wallet
     * limits of the profile.
     */
    private fun handleClickEvent(event: String) {
        when (event) {
            // The integer chooses the target: 0 for pending money and 1 for the wallet upgrade.
            // The fragment's root view is passed as the clicked view.
            CLICK_EVENT_PENDING_MONEY -> ProfileNavigationClickListener(this, 0).onClick(view)
            CLICK_EVENT_UPGRADE_WALLET -> ProfileNavigationClickListener(this, 1).onClick(view)
            CLICK_EVENT_VIEW_WALLET_LIMIT -> findNavController().navigate(R.id.action_profileFragment_to_profileLimitsFragment)
        }
    }

    /**
     * The event keys are compared in handleClickEvent, and a key that matches none of them does
     * nothing.
     */
    companion object {
        const val ZERO = 0
        const val CLICK_EVENT_PENDING_MONEY = "_click_event_pending_money"
        const val CLICK_EVENT_UPGRADE_WALLET = "_click_event_upgrade_wallet"
        const val CLICK_EVENT_VIEW_WALLET_LIMIT = "_click_event_view_wallet_limit"
    }
}
