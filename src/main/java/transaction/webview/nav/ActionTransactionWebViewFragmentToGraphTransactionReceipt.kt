/*
 * Navigation action to the transaction receipt graph. Each read of arguments builds a new Bundle
 * with the service name and the optional TransactionDetails under "data".
 */
package transaction.webview.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionTransactionWebViewFragmentToGraphTransactionReceipt(
    public val service: String,
    public val `data`: TransactionDetails?
) : NavDirections {
    override val actionId: Int get() = R.id.action_transactionWebViewFragment_to_graph_transaction_receipt

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("service", this.service)
        // Parcelable is checked first, so a type that implements both is parcelled. If
        // TransactionDetails implements neither, "data" is left out entirely. A null value is
        // stored as null under the key.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putSerializable("data", this.`data` as Serializable?)
        }
        return result
    }
}
