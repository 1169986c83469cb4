/*
 * Shows a success page once a cash-in channel account is linked. The channel comes from the
 * navigation arguments, and setupToolbar fills in the title, the subtitle with the channel's name,
 * and the logo. The negative button leaves the page.
 */
package net.dorromex.cash_in.presentation.cash_in_bank

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.ui.ImageLoader
import cashin.success.SuccessFragmentArgs
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.ui_lib.databinding.IncludeSuccessPageBinding

class SuccessFragment : BaseFragment<IncludeSuccessPageBinding>(IncludeSuccessPageBinding::inflate) {
    private val navArgs by navArgs<SuccessFragmentArgs>()
    /**
     * This is read lazily on first use, which happens in setupToolbar, so the fragment's arguments
     * must be set by then.
     */
    val channel: CashInChannel by lazy {
        navArgs.cashInChannel
    }


    override fun setupToolbar() {
        binding.tvTitle.text = getString(R.string.title_account_linked)
        binding.tvSubtitle.text = getString(R.string.title_success_linking, channel.name)
        // The placeholder drawable stands in when the logo cannot be loaded.
        ImageLoader.loadUrl(channel.logo, binding.ivLogo, R.drawable.ic_placeholder)
        binding.btnNegative.setOnClickListener {
            findNavController().navigate(net.dorromex.cash_in.presentation.cash_in_bank.SuccessFragmentDirections.actionPop())
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

}
