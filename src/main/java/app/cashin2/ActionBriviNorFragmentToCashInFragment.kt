/*
 * Packs the arguments for one navigation action into a Bundle: actionId picks the destination in
 * the graph and arguments holds the values the target reads back by key. The channel is required,
 * the bank option is a plain int and the bank data may be null. Each object goes in as Parcelable
 * if its class implements that, and otherwise as Serializable.
 */
package app.cashin2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel
import androidx.navigation.NavDirections

data class ActionBriviNorFragmentToCashInFragment(
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val bankData: BankActionResponse?
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_briviNorFragment_to_cashInFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // The checks test the declared class, not the runtime value, so the same branch is taken
        // on every read; a class that is neither type makes every read of arguments throw.
        when {
            Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) -> {
                result.putParcelable("cash_in_channel", cashInChannel as Parcelable)
            }

            Serializable::class.java.isAssignableFrom(CashInChannel::class.java) -> {
                result.putSerializable("cash_in_channel", cashInChannel as Serializable)
            }

            else -> {
                throw UnsupportedOperationException(
                    "${CashInChannel::class.java} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
        result.putInt("bank_option", bankOption)
        // This block has no else branch, so if BankActionResponse were neither type, "bank_data"
        // would be absent from the Bundle. A null bankData is stored as a null under the key in
        // either branch.
        when {
            Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java) -> {
                result.putParcelable("bank_data", bankData as Parcelable?)
            }

            Serializable::class.java.isAssignableFrom(BankActionResponse::class.java) -> {
                result.putSerializable("bank_data", bankData as Serializable?)
            }
        }
        return result
    }
}
