package net.dorromex.transaction_form.presentation.summary

import splitinstall.CurrencyFormatter
import net.dorromex.transaction_form.domain.Merchant

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.dialog.createDialogWithImage
import app.ui.helpers.FormPresets
import net.dorromex.app.R
import transactionsummary.OneTimeEvent
import transactionsummary.SummaryError

/**
 * Helpers of the transaction summary screen: one-time events, navigation and its dialogs.
 */

/** Runs block once for each event the view model sends while this screen's view is alive. */
fun <T> Fragment.observeEvent(event: LiveData<OneTimeEvent<T>>, block: (T) -> Unit) {
    event.observe(viewLifecycleOwner) { it.take()?.let(block) }
}

/** The error event handed over as its parts: message, title, action, code and server message. */
fun Fragment.observeEvent(
    event: LiveData<OneTimeEvent<SummaryError>>,
    block: (String, String?, String?, Int?, String?) -> Unit
) {
    event.observe(viewLifecycleOwner) { wrapped ->
        wrapped.take()?.let { block(it.message, it.title, it.action, it.code, it.serverMessage) }
    }
}

fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/** Opens the summary again with its current arguments, replacing this one, for service. */
fun Fragment.navigate(id: Int, service: String) {
    val arguments = requireArguments().apply { putString("service", service) }
    findNavController().navigate(
        R.id.transactionSummaryFragment,
        arguments,
        navOptions { popUpTo(R.id.transactionSummaryFragment) { inclusive = true } }
    )
}

fun Fragment.finish() = requireActivity().finish()

/** A failed request; the action text, when given, labels the button that closes it. */
fun Fragment.showErrorDialog(title: String?, message: String, action: String?) {
    requireContext().createDialogWithImage(
        image = R.drawable.img_fox_alert,
        title = title ?: getString(R.string.title_unable_to_proceed),
        message = message,
        positiveBtnText = action ?: getString(R.string.label_ok),
        showDialog = true,
        dismissOnClick = true,
    )
}

/** A finished transaction; closing it runs onClose. */
fun Fragment.showSuccessDialog(message: String, title: String, content: String, onClose: () -> Unit) {
    requireContext().createDialogWithImage(
        image = R.drawable.img_fox_like,
        title = title,
        message = if (content.isEmpty()) message else "$message\n$content",
        positiveBtnText = getString(R.string.label_ok),
        onPositiveBtnClick = View.OnClickListener { onClose() },
        showDialog = true,
        dismissOnClick = true,
    )
}

/** The amount helpers the summary reads from the shared formatter, by the names it calls them. */
fun CurrencyFormatter.parseAmount(amount: String?): Number? = parse(amount)

fun CurrencyFormatter.formatCurrency(amount: String?, appendCurrencySymbol: Boolean): String? = formatAmount(amount, appendCurrencySymbol)

fun CurrencyFormatter.cleanAmount(amount: String?): String = keepDigitsAndDot(amount)

/** The merchant's other charges on amount; no amount counts as an empty one. */
fun Merchant.totalOtherCharges(amount: String?): Double = totalOtherCharges(amount.orEmpty())
