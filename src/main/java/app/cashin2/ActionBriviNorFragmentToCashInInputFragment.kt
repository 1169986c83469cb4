/*
 * Builds the navigation action to the cash-in input destination, with the cash-in type and channel
 * as two required object arguments under "cash_in_type" and "cash_in_channel". Each is stored as
 * Parcelable when its class implements Parcelable, and otherwise as Serializable. A class
 * implementing neither makes the arguments getter throw UnsupportedOperationException. A new
 * Bundle is built on each read of arguments, so changes to a returned Bundle are not kept.
 */
package app.cashin2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import androidx.navigation.NavDirections

data class ActionBriviNorFragmentToCashInInputFragment(
    val cashInType: CashInType,
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_briviNorFragment_to_cashInInputFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces goes in through
        // putParcelable.
        when {
            Parcelable::class.java.isAssignableFrom(CashInType::class.java) -> {
                result.putParcelable("cash_in_type", cashInType as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(CashInType::class.java) -> {
                result.putSerializable("cash_in_type", cashInType as Serializable)
            }
            else -> {
                throw UnsupportedOperationException(
                    "${CashInType::class.java} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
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
        return result
    }
}
