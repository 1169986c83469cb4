package mappers

import app.billing.BillingUtils
import net.dorromex.core.domain.Biller
import net.dorromex.transaction_form.domain.Merchant

/**
 * The transaction-form merchant of a biller, as passed to TransactionActivity.
 */
fun Biller.toMerchant(): Merchant = BillingUtils.toMerchant(this)
