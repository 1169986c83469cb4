/*
 * Navigation action to the bank options destination whose only argument is the cash-in channel,
 * stored under "cash_in_channel", the key the receiving side must read.
 */
package app.cashin2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import androidx.navigation.NavDirections

data class ActionViewAllMerchantFragmentToBankOptionsFragment(
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_viewAllMerchantFragment_to_bankOptionsFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch depends only on CashInChannel's class, so it resolves the same way on every
        // call; only a class that implements neither Parcelable nor Serializable reaches the
        // throw.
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
