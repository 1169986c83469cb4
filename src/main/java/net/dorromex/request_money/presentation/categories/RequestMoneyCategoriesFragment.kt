/*
 * Shows the request money start screen: a titled list offering QR code and SMS requests, with taps
 * handled by RequestMoneyMenuListener, and a toolbar that can close the activity or open pending
 * requests. If the launching intent sets the pending flag, setupToolbar first jumps to the pending
 * screen.
 */
package net.dorromex.request_money.presentation.categories

import app.adapter2.MenuAdapter
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import net.dorromex.app.R
import net.dorromex.request_money.databinding.FragmentRequestMoneyCategoriesBinding
import net.dorromex.request_money.databinding.ViewMenuWithHeaderBinding
import net.dorromex.request_money.databinding.ViewRequestMoneyToolbarBinding
import net.dorromex.request_money.domain.Menu
import net.dorromex.request_money.domain.MenuType

class RequestMoneyCategoriesFragment :
    BaseFragment<FragmentRequestMoneyCategoriesBinding>(FragmentRequestMoneyCategoriesBinding::inflate) {
    
    /**
     * Lazy, so it is built on first use; the listener keeps this fragment to navigate from.
     */
    private val adapter by lazy { MenuAdapter(RequestMoneyMenuListener(this)) }
    
    override fun setupToolbar() {
        // A missing intent or extra reads as false, so only an explicit true skips this screen.
        if (requireActivity().intent?.getBooleanExtra("_bundle_to_pending_request_money", false) == true) {
            findNavController().navigate(
                R.id.action_requestMoneyCategoriesFragment_to_pendingRequestMoneyFragment,
                Bundle(),
                navOptions {
                    // Popping this screen inclusively means pressing back from the pending list
                    // does not return here.
                    popUpTo(R.id.requestMoneyCategoriesFragment) { inclusive = true }
                }
            )
        }
        
        // menu list with header
        binding.incMenuWithHeader.apply {
            tvTitle.text = getString(R.string.label_choose_method)
            rvItems.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@RequestMoneyCategoriesFragment.adapter
            }
        }
        // List order is display order, QR first and then SMS; each Menu's MenuType is what the
        // listener passes on.
        adapter.submitList(
            listOf(
                Menu(MenuType.PAY_QR,
                    getString(R.string.label_request_money_via_qr_code),
                    R.drawable.ic_payqr),
                Menu(MenuType.SMS,
                    getString(R.string.label_request_money_via_sms),
                    R.drawable.ic_mobile)
            )
        )
        
        // toolbar
        binding.incToolbar.apply {
            valueView.apply {
                title = getString(R.string.label_request_money)
                setNavigationOnClickListener {
                    // Ends the whole activity instead of popping back.
                    requireActivity().finish()
                }
            }
            labelView.setOnClickListener {
                findNavController().navigate(R.id.action_requestMoneyCategoriesFragment_to_pendingRequestMoneyFragment)
            }
        }
    }
}
