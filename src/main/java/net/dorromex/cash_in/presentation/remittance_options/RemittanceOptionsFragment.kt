/*
 * Shows the remittance sub-channels of a cash-in channel received as a navigation argument. They
 * are listed in a RecyclerView whose click listener either navigates onward or launches the
 * transaction form. The channel and the adapter are both lazy, so they are built on first use in
 * setupToolbar, after arguments exist. The click listener writes into that same channel object and
 * launches through resultLauncher. handleSuccess ends the hosting activity with RESULT_OK.
 */
package net.dorromex.cash_in.presentation.remittance_options

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.remittance.options.CashInChannelAdapter
import app.remittance.options.RemittanceOptionsFragmentArgs
import app.ui.ImageLoader
import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentRemittanceOptionsBinding
import net.dorromex.core.domain.CashInChannel

class RemittanceOptionsFragment :
    BaseFragment<FragmentRemittanceOptionsBinding>(FragmentRemittanceOptionsBinding::inflate) {
    private val viewModel: RemittanceOptionsFragmentArgs by navArgs()
    /**
     * Lazy because navArgs can only be read once the fragment has its arguments. Every access
     * returns this one instance, which the click listener mutates.
     */
    val cashInChannel: CashInChannel by lazy { viewModel.cashInChannel }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    private val adapter: CashInChannelAdapter by lazy {
        CashInChannelAdapter(RemittanceOptionsClickListener(this))
    }

    override fun setupToolbar() = with(viewBinding.includeToolbar) {
        title.text = getString(R.string.label_cash_in_via, cashInChannel.name)
        toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        viewBinding.tvHeader.text = getString(R.string.label_cash_in_via, cashInChannel.name)
        ImageLoader.loadUrl(
            cashInChannel.logo,
            viewBinding.ivLogo,
            R.drawable.ic_placeholder
        )

        viewBinding.rvRemittanceOptions.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RemittanceOptionsFragment.adapter
        }

        // A null sub-channel list shows an empty list instead.
        adapter.submitList(cashInChannel.loadWalletChannels ?: ArrayList())
    }

    /**
     * Called when the transaction started from this screen returns RESULT_OK: the cash in went
     * through, so the cash-in flow is closed and the user is taken back to where it started.
     */
    fun handleSuccess() {
        requireActivity().setResult(android.app.Activity.RESULT_OK)
        requireActivity().finish()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
