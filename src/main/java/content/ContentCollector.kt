package content

import androidx.lifecycle.Observer
import app.form.input.loadMerchantLogo
import app.form.input.populateSpinners
import app.form.input.renderForms
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.form.AddFavoriteBillerFormFragment

/**
 * The observer a screen passes for the content its view model publishes; type selects which screen
 * and content. Type 15: each merchant of the favourite-biller form rebuilds the form and its logo,
 * and inquiry mode follows the merchant's biller partner.
 */
class ContentCollector(private val fragment: Any, private val type: Int) : Observer<Merchant> {
    override fun onChanged(value: Merchant) {
        when (type) {
            15 -> {
                val form = fragment as AddFavoriteBillerFormFragment
                renderForms(form.binding.llContent, value, form.transactionForms, form.viewModel)
                form.binding.ivLogo.loadMerchantLogo(value)
                form.inquire.isInquire = value.inquireBiller()
                form.transactionForms.populateSpinners()
            }
        }
    }
}
