/*
 * Describes the navigation action from the bank options screen to the cash-in input screen,
 * carrying the cash-in type and the channel. Reading arguments builds a new Bundle and writes the
 * type first, then the channel. Each value goes under its own key, with the put method chosen from
 * its declared class.
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

data class ActionBankOptionsFragmentToCashInInputFragment(
    val cashInType: CashInType,
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId: Int = R.id.action_bankOptionsFragment_to_cashInInputFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // CashInType is checked first. If it implements Parcelable, the as? cast cannot fail;
            // otherwise a Serializable type goes in through putSerializable. A type that is
            // neither throws UnsupportedOperationException before the channel is written.
            if (Parcelable::class.java.isAssignableFrom(
                    CashInType::class.java
                )
            ) {
                this@apply.putParcelable(
                    "cash_in_type",
                    cashInType as? Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(
                    CashInType::class.java
                )
            ) {
                this@apply.putSerializable(
                    "cash_in_type",
                    cashInType as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    CashInType::class.java
                        .name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The channel goes through the same selection. Because the checks test classes rather
            // than values, the outcome is the same for every instance.
            if (Parcelable::class.java.isAssignableFrom(
                    CashInChannel::class.java
                )
            ) {
                this@apply.putParcelable(
                    "cash_in_channel",
                    cashInChannel as? Parcelable
                )
            } else if (Serializable::class.java.isAssignableFrom(
                    CashInChannel::class.java
                )
            ) {
                this@apply.putSerializable(
                    "cash_in_channel",
                    cashInChannel as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    CashInChannel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
}
