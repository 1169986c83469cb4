/*
 * Builds the navigation action from the cash-in input screen into the transaction instruction
 * graph. It bundles a service string, a key string, a geolocation flag and three optional objects:
 * the cash-in request, the channel and the transaction details. Unlike the other cash-in actions,
 * these object arguments are nullable. A class that is neither Parcelable nor Serializable raises
 * no error here.
 */
package cashin.input.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionCashInInputFragmentToGraphTransactionInstruction(
    val service: String,
    val koinKey: String,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation: Boolean,
    val transactionDetails: TransactionDetails?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_cashInInputFragment_to_graph_transaction_instruction

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            result.putString("koin_key", this.koinKey)
            if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                // The nullable cast lets a null request through, which stores a null entry under
                // the key.
                result.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                // With no else branch, a class implementing neither interface leaves the
                // cash_in_request key out of the bundle entirely. The receiver then sees the key
                // as absent rather than null.
                result.putSerializable("cash_in_request", this.cashInRequest as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable?)
            }
            // Stored as a primitive boolean, so this key is always present.
            result.putBoolean("show_geo_location", this.showGeoLocation)
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("transaction_details", this.transactionDetails as
                        Serializable?)
            }
            return result
        }
}
