/*
 * Builds the navigation action from the bank-information details screen to the success screen. It
 * packs the cash-in channel and the optional bank response into a Bundle under the keys
 * "cash_in_channel" and "bank_data".
 */
package app.cashin3

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel

data class ActionCashInToSuccessFragment(
    val cashInChannel: CashInChannel,
    private val bankData: BankActionResponse?
) : NavDirections {
    override val actionId: Int = R.id.action_cashInBankInformationDetailsFragment_to_successFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // These checks test the declared classes, not the values, so the chosen branch is
            // fixed per type. A channel type that is neither Parcelable nor Serializable fails
            // each time arguments is read, not at construction.
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                putParcelable("cash_in_channel", cashInChannel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                putSerializable("cash_in_channel", cashInChannel as Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the channel, bank_data has no failing branch: if neither interface matches,
            // the key is left out. A null bankData is stored as a null entry.
            if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                putParcelable("bank_data", bankData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)) {
                putSerializable("bank_data", bankData as Serializable?)
            }
        }

    override fun toString(): String =
        "ActionCashInBankInformationDetailsFragmentToSuccessFragment(cashInChannel=$cashInChannel, bankData=$bankData)"
}
