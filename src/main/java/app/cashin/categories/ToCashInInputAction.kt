/*
 * Navigation directions to the cash-in input screen, carrying a cash-in type and a channel, both
 * required. Each read of arguments builds a new Bundle. Each value is stored as Parcelable if its
 * declared class implements it, otherwise as Serializable. If either class is neither,
 * UnsupportedOperationException is thrown.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

data class ToCashInInputAction(
    val cashInType: CashInType,
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_cashInInputFragment
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type is handled before the channel, so when both classes are unsupported the
            // exception message names the type's class.
            if (Parcelable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putParcelable("cash_in_type", this.cashInType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putSerializable("cash_in_type", this.cashInType as Serializable)
            } else {
                throw UnsupportedOperationException(CashInType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Keys here use underscores, "cash_in_type" and "cash_in_channel", and the input
            // screen must read them back with the same spelling.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionCashInCategoriesFragmentToCashInInputFragment(cashInType=$cashInType, cashInChannel=$cashInChannel)"
}
