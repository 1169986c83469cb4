/*
 * Loads a biller by id and turns it into a Merchant for the pay-bills form, which is published
 * through merchantLive. If the call fails with a message, the message goes to errorChannel with
 * Loader.NONE. A balance refresh follows whatever the status.
 */
package transactionform.coroutines

import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.FeeType
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader
import transactionform.TransactionFormViewModel

suspend fun TransactionFormViewModel.getBillerByIdCoroutine(billerId: Int) {
    loading.emit(true)
    repository.getBillerById(billerId).let {
        when (it.status) {
            Status.SUCCESS -> {
                // A null payload sets merchantLive to null. Transaction and fee types are fixed to
                // PAY_BILLS and OTHER, absent otherCharges and systemFee stay null through
                // ?.toString(), products starts empty, isFavorite becomes 1 or 0, and favoriteForm
                // is set after construction.
                merchantLive.value = it.data?.let { biller ->
                    Merchant(
                        id = biller.id,
                        name = biller.name,
                        code = biller.code,
                        alias = biller.alias,
                        logo = biller.logo,
                        transactionType = TransactionType.PAY_BILLS.name,
                        fee = biller.fee.toString(),
                        feeType = FeeType.OTHER.name,
                        otherCharges = biller.otherCharges?.toString(),
                        otherChargesType = biller.otherChargesType,
                        systemFee = biller.systemFee?.toString(),
                        form = biller.form?.toMutableList(),
                        isQrAllowed = biller.isQrAllowed,
                        products = arrayListOf(),
                        isFavorite = if (biller.isFavorite) 1 else 0,
                        partner = biller.partner,
                    ).apply { favoriteForm = biller.favoriteForm?.toMutableList() }
                }
            }
            // Only errors that carry a message reach errorChannel.
            Status.ERROR -> it.message?.let { message -> errorChannel.emit(Pair(Loader.NONE, message)) }
            else -> Unit
        }
    }

    // Runs after SUCCESS, ERROR and any other status alike.
    refreshBalance()
}
