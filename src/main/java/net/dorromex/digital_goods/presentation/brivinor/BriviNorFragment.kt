/*
 * Shows a searchable, paged list of merchants for one promo type, which is read from the
 * navigation arguments and sent to the view model as the load filter. collectViewModel subscribes
 * to three view-model flows. Merchant lists go to the adapter and decide the no-results view, the
 * loading indicator chooses between the first-page and next-page progress bars, and errors become
 * toasts. setupToolbar sets the title from promoType and connects the RecyclerView to the adapter,
 * a search text watcher and a scroll listener that share one layout manager.
 */
package net.dorromex.digital_goods.presentation.brivinor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.MerchantAdapter
import app.dialog.DialogUtils
import app.brivinor.MerchantsScrollListener
import app.brivinor.SearchTextWatcher
import app.brivinor.BriviNorFragmentArgs
import app.brivinor.BriviNorViewModel
import auth.presentation.ClickHandler
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.digital_goods.databinding.FragmentViewAllWeldeLinMerchantsBinding
import net.dorromex.digital_goods.databinding.ViewNoRecordsFoundBinding
import net.dorromex.digital_goods.databinding.ViewToolbarBinding
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import util.ToastUtils

class BriviNorFragment :
    BaseFragment<FragmentViewAllWeldeLinMerchantsBinding>(FragmentViewAllWeldeLinMerchantsBinding::inflate) {
    /**
     * Read on first access through BriviNorArgumentsProvider, so it throws IllegalStateException
     * if the fragment was created without arguments.
     */
    val args by NavArgsLazy(BriviNorFragmentArgs::class, BriviNorArgumentsProvider(this))

    val merchantsViewModel: BriviNorViewModel by koinViewModel()

    var searchQuery = ""
    /**
     * Lazy, so the same instance is both attached to the RecyclerView and fed by submitList.
     */
    private val merchantAdapter by lazy {
        MerchantAdapter(createViewHolder = MerchantViewHolderFactory,
            bindViewHolder = MerchantBinder(this@BriviNorFragment)
        )
    }
    /**
     * Built on first access and bound to the main looper, so anything posted to it runs on the UI
     * thread.
     */
    val mainHandler by lazy(HandlerProvider)
    /**
     * Passing true enables the callback from creation, and a back press it handles pops one
     * navigation destination.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
    }

    override fun collectViewModel() {
        collectFlow(this, this.merchantsViewModel.merchants) { merchants ->
            if (!this.viewBinding.etSearch.text.toString().isBlank()) {
                DialogUtils.setVisibleOrGone(
                    this.viewBinding.includeNoResultsFound.root,
                    merchants.isEmpty()
                )
            } else {
                DialogUtils.gone(this.viewBinding.includeNoResultsFound.root)
            }
            merchantAdapter.submitList(merchants)
        }

        collectFlow(this, this.merchantsViewModel.loadingIndicator) { indicator ->
            when (indicator) {
                // INITIAL shows the full-list spinner and MORE shows the bottom one; any other
                // value hides both, with pbMerchants keeping its layout space (invisible) and
                // pbMoreMerchants collapsing (gone).
                PaginationLoadingIndicator.INITIAL -> {
                    DialogUtils.show(this.viewBinding.pbMerchants)
                }

                PaginationLoadingIndicator.MORE -> {
                    DialogUtils.show(this.viewBinding.pbMoreMerchants)
                }

                else -> {
                    DialogUtils.invisible(this.viewBinding.pbMerchants)
                    DialogUtils.gone(this.viewBinding.pbMoreMerchants)
                }
            }
        }

        collectFlow(this, this.merchantsViewModel.error) { error ->
            if(!error.isNullOrBlank()) {
                val ctx = requireContext()
                ToastUtils.showToast(ctx, error)
            }
        }
    }

    override fun observeData() {
        // The filter value is the promo index as text, e.g. promoType 1 gives "1".
        this.merchantsViewModel.loadMerchants(
            mutableMapOf("type" to args.promoType.toString())
        )
    }

    override fun setupToolbar() {
        // Setup toolbar
        val toolbarBinding = viewBinding.includeToolbar
        val toolbar = toolbarBinding.title as MaterialTextView
        // The title of the list opened: 0 mobile load, 1 gaming pins, 2 other digital goods.
        val string = getString(listOf(R.string.title_mobile_load, R.string.title_gaming_pins, R.string.title_other_digital_goods)[args.promoType])
        // A promoType outside 0..2 throws IndexOutOfBoundsException on the lookup above, before
        // the title is set.
        toolbar.text = string

        val toolbar1 = toolbarBinding.toolbar as Toolbar
        val clickListener = ClickHandler(this, 18)
        toolbar1.setNavigationOnClickListener(clickListener)

        // Setup RecyclerView
        val recyclerView = viewBinding.rvMerchants
        // The scroll listener gets this same manager, so the positions it reads match the attached
        // list.
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = merchantAdapter

        // Setup search functionality
        viewBinding.etSearch.addTextChangedListener(SearchTextWatcher(this))

        // Setup scroll listener
        recyclerView.addOnScrollListener(MerchantsScrollListener(layoutManager, recyclerView, this))
    }
    companion object {
        const val defaultIndex: Int = 0
    }
}

/**
 * A function object handed to lazy, whose invoke runs once to create the handler.
 */
private object HandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}

/**
 * NavArgsLazy calls this when args is first read; a fragment without arguments throws instead of
 * returning an empty Bundle.
 */
private class BriviNorArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
