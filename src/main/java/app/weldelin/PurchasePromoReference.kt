/*
 * Click handler that opens TransactionActivity for a chosen WeldeLin promo. When invoked, it casts
 * its stored receiver to the fragment. It then fills the Intent with a title, a service name and a
 * reference id, plus a Merchant built from promo fields and the fragment's provider arguments. It
 * starts the Intent through the fragment's resultLauncher, so the result comes back to that
 * fragment.
 */
package app.weldelin

import android.content.Intent
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import net.dorromex.core.constant.TransactionType
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.presentation.digital_goods_provider.WeldeLinProviderFragment
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity

/**
 * The receiver must be a WeldeLinProviderFragment, or the cast in invoke fails.
 */
class PurchasePromoReference(receiver: Any?) : (WeldeLinPromo) -> Unit {
    private val b: Any? = receiver

    override fun invoke(p0: WeldeLinPromo) {
        val promo = p0
        // A null receiver fails here too, because the cast target is non-null.
        val fragment = b as WeldeLinProviderFragment
        // Throws if the fragment is no longer attached when the click arrives.
        val context = fragment.requireContext()
        val intent = Intent(context, TransactionActivity::class.java)
        intent.putExtra("bundle_transaction_title", promo.name)
        intent.putExtra(
            "bundle_transaction_service",
            when (promo.category) {
                "EPINS" -> TransactionType.BUY_GAMING_PIN.name
                "MOBILE" -> TransactionType.BUY_LOAD.name
                else -> TransactionType.BUY_OTHERS.name
            }
        )
        intent.putExtra("bundle_transaction_reference_id", promo.id)
        val id = promo.id
        val name = promo.name
        val itemCode = promo.itemCode
        val provider = promo.provider
        val logo = fragment.args.provider.logo
        // Same mapping as the extra above, so both carry one name; "MOBILE" gives BUY_LOAD, and
        // any other category except "EPINS" gives BUY_OTHERS.
        val service = when (promo.category) {
            "EPINS" -> TransactionType.BUY_GAMING_PIN.name
            "MOBILE" -> TransactionType.BUY_LOAD.name
            else -> TransactionType.BUY_OTHERS.name
        }
        val fee = promo.fee?.toString()
        val amount = promo.amount?.let {
            // Locale.US fixes the separators whatever the device locale: an amount of 1500 becomes
            // "1,500.00", and a null amount stays null.
            DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(it.toDouble())
        }
        val forms = promo.forms
        val description = promo.description
        val remarks = promo.remarks
        // A null or false flag both become 0.
        val isFavorite = if (promo.isFavoriteInt == true) 1 else 0
        val prefix = fragment.args.provider.prefix
        // Prefixes come as a comma separated list, spaces removed
        val prefixes = prefix?.let {
            // For example " 0917, 0918" becomes ["0917", "0918"]; a null prefix gives a null list.
            it.replace(" ", "").split(",").toList()
        }
        intent.putExtra(
            "bundle_transaction_data",
            Merchant(
                id, name, itemCode, null, provider, logo, null, service, fee, null, null, null, null, null, amount,
                forms, null, description, remarks, null, null, "", "", isFavorite, prefixes
            )
        )
        fragment.resultLauncher.launch(intent, null)
    }
}
