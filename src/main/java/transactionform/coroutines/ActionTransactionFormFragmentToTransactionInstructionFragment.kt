/*
 * Navigation action from the transaction form to the transaction instruction screen. Its arguments
 * getter writes each field into a Bundle under a snake_case key. For each object type it picks
 * Parcelable or Serializable storage by reflection on the declared class, not on the runtime
 * value.
 */
package transactionform.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionTransactionFormFragmentToTransactionInstructionFragment(
    val service: String,
    val koinKey: String,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation: Boolean,
    val transactionDetails: TransactionDetails?,
    val isForInstructionsOnly: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_transactionFormFragment_to_transactionInstructionFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            result.putString("koin_key", this.koinKey)
            // The check looks at the class, so a null cashInRequest still goes down one branch and
            // is stored as a null entry under its key.
            if(Parcelable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                result.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
            } else if(Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                result.putSerializable("cash_in_request", this.cashInRequest as Serializable?)
            }
            if(Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
            } else if(Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable?)
            }
            result.putBoolean("show_geo_location", this.showGeoLocation)
            if(Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
            } else if(Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("transaction_details", this.transactionDetails as Serializable?)
            }
            // Both Boolean flags are always written, so the destination gets explicit values for
            // them.
            result.putBoolean("is_for_instructions_only", this.isForInstructionsOnly)
            return result;
        }
}
