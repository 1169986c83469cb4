/*
 * Shows one provider's promos in category tabs and closes the host activity when a purchase result
 * returns RESULT_OK. setupToolbar fills the title and logo from the provider argument. It then
 * builds a ViewPager2 adapter from the provider's categories, code and promo type, with
 * PurchasePromoReference as the listener. Finally it links the pager to the tab layout.
 * resultLauncher is registered while the fragment is constructed, which registerForActivityResult
 * needs before the fragment reaches CREATED.
 */
package net.dorromex.digital_goods.presentation.digital_goods_provider

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import app.weldelin.WeldeLinProviderFragmentArgs
import app.weldelin.PurchasePromoReference
import app.favorite.FragmentCallback
import app.zenretra.BackNavigationListener
import app.promo.PromoCategoryPagerAdapter
import app.ui.ImageLoader
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.digital_goods.databinding.FragmentWeldeLinProviderBinding
import net.dorromex.digital_goods.databinding.ViewToolbarBinding
import android.app.Activity

class WeldeLinProviderFragment :
    BaseFragment<FragmentWeldeLinProviderBinding>(FragmentWeldeLinProviderBinding::inflate) {
    /**
     * Throws IllegalStateException on first access if the fragment has no arguments.
     */
    val args by NavArgsLazy(WeldeLinProviderFragmentArgs::class, ArgumentsProvider(this))
    private val pageCallback by lazy(ViewPagerCallbackFactory)

    override fun setupToolbar() {
        val binding = viewBinding
        val toolbar = binding.includeToolbar
        // The provider code is uppercased before it goes into the label, e.g. "abc" becomes "ABC".
        val title = toolbar.title
        (title as MaterialTextView).text = resources.getString(
            R.string.label_select_load,
            args.provider.code.uppercase()
        )

        (toolbar.toolbar as Toolbar).setNavigationOnClickListener(
            BackNavigationListener(this, 22)
        )

        // Swiping is off, so pages change only when a tab is selected through the mediator.
        this.viewBinding.vpPromos.isUserInputEnabled = false

        // A null logo becomes empty, and ifEmpty then puts in the placeholder id's string form, so
        // icon is non-empty when the check below runs.
        val logo = args.provider.logo ?: ""
        val icon = logo.ifEmpty { R.drawable.ic_placeholder.toString() }
        if (icon.isNotEmpty()) {
            ImageLoader.loadUrl(
                icon,
                this.viewBinding.ivNetworkLogo,
                R.drawable.ic_placeholder
            )
        }

        val categories = args.provider.promoCategories
        val binding1 = this@WeldeLinProviderFragment.viewBinding
        val pager = binding1.vpPromos
        // The adapter is set before TabLayoutMediator.attach, which throws if the ViewPager2 has
        // no adapter yet.
        pager.adapter = PromoCategoryPagerAdapter(
            fragment = this,
            categories = categories,
            provider = args.provider.code,
            type = args.promoType,
            listener = PurchasePromoReference(this)
        )
        // The pager keeps the lazily created callback for as long as it holds it.
        pager.registerOnPageChangeCallback(pageCallback)
        TabLayoutMediator(
            this@WeldeLinProviderFragment.viewBinding.tlCategories,
            this.viewBinding.vpPromos,
            FragmentCallback(categories, 5)
        ).attach()
    }

    /**
     * Same argument lookup as the list screen: a null Bundle throws rather than giving default
     * arguments.
     */
    private class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        override fun invoke(): Bundle {
            return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

    private object ViewPagerCallbackFactory : () -> DefaultPageChangeCallback {
        override fun invoke(): DefaultPageChangeCallback {
            return DefaultPageChangeCallback()
        }
    }

    /**
     * As a property initializer, registration happens at construction, which is the lifecycle
     * point the Activity Result API requires.
     */
    val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // A completed purchase ends the buy-load flow; a cancelled one stays on the promos.
            if (result.resultCode == Activity.RESULT_OK) onResultOk()
        }

    /** A completed purchase ends the buy-load flow. */
    fun onResultOk() {
        // Finishes the host activity, so every fragment in it closes too, not only this one.
        requireActivity().finish()
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
