/*
 * Builds navigation directions to the transaction receipt graph, carrying a service string, an
 * optional code and optional transaction details. The action id is fixed, the arguments are turned
 * into a Bundle on demand, and equality, hashing and the string form are all based on the three
 * fields.
 */
package app.cashin.nav

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The directions of the action [R.id.action_cashInEWalletFragment_to_graph_transaction_receipt].
 *
 * @property service [String] service type passed to the receipt.
 * @property code [String] code passed to the receipt.
 * @property data [TransactionDetails] passed to the receipt.
 */
class ActionCashInToReceipt(
    val service: String = "CASH_IN",
    val code: String? = null,
    val data: TransactionDetails? = null,
) : NavDirections {
    override val actionId: Int get() = R.id.action_cashInEWalletFragment_to_graph_transaction_receipt

    override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle, so changes a caller makes to one result
            // do not show up in later reads.
            val result = Bundle()
            result.putString("service", this.service)
            result.putString("code", this.code)
            // The declared class of TransactionDetails, not the value, decides how "data" is
            // stored: Parcelable is tried first, then Serializable, and if it is neither then
            // "data" is left out entirely; a null data is still put under the chosen key.
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("data", this.data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("data", this.data as Serializable?)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCashInToReceipt) return false
        if (service != other.service) return false
        if (code != other.code) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = service.hashCode()
        // A null code or data contributes 0 here, since Kotlin's hashCode on a nullable receiver
        // returns 0 for null.
        result = 31 * result + code.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCashInEWalletFragmentToGraphTransactionReceipt(service=$service, code=$code, data=$data)"
    }
}
