/*
 * Navigation directions from the cash-in categories screen to the bank options screen, carrying
 * one channel. A navigator reads actionId for the destination and arguments for the Bundle, which
 * is rebuilt on each read of the property.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel

data class ToBankOptionsAction(
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_bankOptionsFragment
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the declared class, not on the instance, so every call takes the
            // same branch. If the class is neither Parcelable nor Serializable, every read of
            // arguments throws.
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
        "ActionCashInCategoriesFragmentToBankOptionsFragment(cashInChannel=$cashInChannel)"
}
