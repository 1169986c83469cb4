/*
 * Navigation directions to the transaction instruction screen. They carry a service name, an
 * optional key string, an optional request, channel and transaction details, and two flags.
 * Reading arguments builds a new Bundle each time. Each nullable object is stored only if its
 * declared class is Parcelable or Serializable, and none of these branches throws.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

data class ToTransactionInstructionAction(
    val service: String,
    val koinKey: String?,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation: Boolean,
    val transactionDetails: TransactionDetails?,
    val isForInstructionsOnly: Boolean
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_transactionInstructionFragment
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            // koinKey may be null, and putString then stores a null value under "koin_key" rather
            // than leaving the key out.
            result.putString("koin_key", this.koinKey)
            // A null request is still written, cast to a nullable Parcelable or Serializable. If
            // CashInRequest is neither kind, "cash_in_request" is absent from the Bundle.
            if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                result.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                result.putSerializable("cash_in_request", this.cashInRequest as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable?)
            }
            // The two flags are primitives and are always present, so the receiving screen can
            // read them without handling a missing key.
            result.putBoolean("show_geo_location", this.showGeoLocation)
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("transaction_details", this.transactionDetails as Serializable?)
            }
            result.putBoolean("is_for_instructions_only", this.isForInstructionsOnly)
            return result
        }

    override fun toString(): String =
        "ActionCashInCategoriesFragmentToTransactionInstructionFragment(service=$service, koinKey=$koinKey, " +
                "cashInRequest=$cashInRequest, cashInChannel=$cashInChannel, showGeoLocation=$showGeoLocation, " +
                "transactionDetails=$transactionDetails, isForInstructionsOnly=$isForInstructionsOnly)"
}
