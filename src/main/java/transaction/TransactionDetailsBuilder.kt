package transaction

import android.content.Context
import coroutine.support.TransactionFormUtils
import net.dorromex.transaction_form.data.model.PayTransactionResponse
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The details of a finished transaction for its receipt, built from [response] on top of
 * [details].
 */
fun Context.buildTransactionDetails(
    details: TransactionDetails,
    response: PayTransactionResponse,
    hasBiller: Boolean
): TransactionDetails = TransactionFormUtils.buildTransactionDetails(this, details, response, hasBiller)
