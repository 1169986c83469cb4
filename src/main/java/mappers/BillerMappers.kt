package mappers

import app.billing.BillingUtils
import net.dorromex.core.domain.Biller
import net.dorromex.transaction_form.domain.Merchant

/**
 * The transaction-form merchant of a biller, as passed to TransactionActivity. BillingUtils rewrites the
 * reminder interval in place, so it gets copies of the favourite's fields: the listed biller keeps its saved values.
 */
fun Biller.toMerchant(): Merchant = BillingUtils.toMerchant(copy(favoriteForm = favoriteForm?.map { it.copy() }))
