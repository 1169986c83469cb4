/*
 * Navigation directions to the cash-in screen, carrying a channel, a bank option number and
 * optional bank data. Reading arguments builds a new Bundle with the three keys in that order. If
 * the channel class is neither Parcelable nor Serializable, that read throws.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

data class ToCashInAction(
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val bankData: BankActionResponse?
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_cashInFragment
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                result.putSerializable("cash_in_channel", this.cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // bankOption is a primitive, so putInt stores it with no type check.
            result.putInt("bank_option", this.bankOption)
            // bankData may be null and is cast to a nullable type, so a null is still stored under
            // "bank_data". Unlike the channel, if the class is neither kind there is no exception
            // and the key is simply left out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putParcelable("bank_data", this.bankData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                result.putSerializable("bank_data", this.bankData as Serializable?)
            }
            return result
        }

    override fun toString(): String =
        "ActionCashInCategoriesFragmentToCashInFragment(cashInChannel=$cashInChannel, bankOption=$bankOption, bankData=$bankData)"
}
