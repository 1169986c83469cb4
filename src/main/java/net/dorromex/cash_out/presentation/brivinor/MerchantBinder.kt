/*
 * Fills one merchant row from a cash-out channel: its name, its logo or a placeholder, and a
 * debounced click handler. On click, it hides the keyboard for the fragment's search box. It then
 * maps the fragment's navigation category to a transaction type and calls
 * BriviNorFragment.openTransaction. Categories other than BANK, CASH_OUT_PARTNER and REMITTANCE do
 * nothing on click.
 */
package net.dorromex.cash_out.presentation.brivinor

import app.ui.helpers.FormPresets
import holder.MerchantHolder
import net.dorromex.app.R
import net.dorromex.core.constant.CashOutCategory
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener

/**
 * As a (MerchantHolder, CashOutChannel) -> Unit function, it can be handed to MerchantAdapter as
 * its binder.
 */
class MerchantBinder(val fragment: BriviNorFragment) :
    (MerchantHolder, CashOutChannel) -> Unit {
    override fun invoke(holder: MerchantHolder, item: CashOutChannel) {
        holder.apply {
            name.text = item.name
            // An empty logo URL skips the loader and sets the placeholder directly. The
            // placeholder is also passed to the loader for URLs it cannot show.
            if (item.logo.isNotEmpty()) {
                ImageLoader.loadUrl(
                    item.logo,
                    logo,
                    R.drawable.ic_placeholder
                )
            } else {
                logo.setImageResource(R.drawable.ic_placeholder)
            }
            // Setup cash out item view click
            itemView.setDebouncedClickListener {
                // This reads the fragment's view binding when the click happens, so the fragment's
                // view must still exist then.
                FormPresets.hideKeyboard(fragment.requireContext(), fragment.viewBinding.etSearch)
                when (fragment.args.cashOutCategory) {
                    CashOutCategory.BANK -> {
                        BriviNorFragment.openTransaction(
                            fragment, item, TransactionType.CASH_OUT_BANK.name
                        )
                    }

                    CashOutCategory.CASH_OUT_PARTNER -> {
                        BriviNorFragment.openTransaction(
                            fragment, item, TransactionType.CASH_OUT_PARTNER.name
                        )
                    }

                    CashOutCategory.REMITTANCE -> {
                        BriviNorFragment.openTransaction(
                            fragment, item, TransactionType.CASH_OUT_REMITTANCE.name
                        )
                    }

                    else -> {}
                }
            }
        }
    }

}
