/*
 * Describes the navigation from the remittance options screen to the cash-in input screen,
 * carrying the chosen cash-in type and channel. The navigation component reads actionId to pick
 * the action and arguments to build the Bundle it hands to the destination. The values are stored
 * under the key strings "cash_in_type" and "cash_in_channel", which the destination reads back.
 */
package app.remittance.options

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

data class ActionRemittanceOptionsFragmentToCashInInputFragment(
    val cashInType: CashInType,
    val cashInChannel: CashInChannel,
) : NavDirections {

    /**
     * Fixed per class, so every instance follows the same action, whatever values it carries.
     */
    override val actionId: Int = R.id.action_remittanceOptionsFragment_to_cashInInputFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The checks look at the declared classes, not the values, so the same branch runs on
            // every call. Parcelable is tried before Serializable, so a type that implements both
            // is stored as Parcelable.
            when {
                Parcelable::class.java.isAssignableFrom(CashInType::class.java) ->
                    result.putParcelable("cash_in_type", cashInType as Parcelable)
                Serializable::class.java.isAssignableFrom(CashInType::class.java) ->
                    result.putSerializable("cash_in_type", cashInType)
                else -> throw UnsupportedOperationException(
                    CashInType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            when {
                Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ->
                    result.putParcelable("cash_in_channel", cashInChannel)
                Serializable::class.java.isAssignableFrom(CashInChannel::class.java) ->
                    result.putSerializable("cash_in_channel", cashInChannel as Serializable)
                else -> throw UnsupportedOperationException(
                    CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A new Bundle is built each time arguments is read, so two callers never get the same
            // instance.
            return result
        }

}
