/*
 * Describes the navigation action from the bank options screen to the web view screen, carrying
 * the bank URL response, the channel, the chosen bank option and an optional amount. Each read of
 * arguments builds a new Bundle. The two object values go through a Parcelable-or-Serializable
 * check on their declared class, and the int and String go straight in.
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.domain.CashInChannel

data class ActionBankOptionsFragmentToWebViewFragment(
    val bankData: GetBankUrlResponse,
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    val amount: String?
) : NavDirections {
    override val actionId: Int = R.id.action_bankOptionsFragment_to_webViewFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // The response is non-null here, so whichever put method is chosen stores a real
            // value. A response class that is neither Parcelable nor Serializable makes reading
            // arguments throw.
            if (Parcelable::class.java.isAssignableFrom(GetBankUrlResponse::class.java)) {
                this@apply.putParcelable("bank_data", this@ActionBankOptionsFragmentToWebViewFragment.bankData)
            } else if (Serializable::class.java.isAssignableFrom(
                    GetBankUrlResponse::class.java
                )
            ) {
                this@apply.putSerializable(
                    "bank_data",
                    this@ActionBankOptionsFragmentToWebViewFragment.bankData as Serializable
                )
            } else {
                throw UnsupportedOperationException(
                    GetBankUrlResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The channel is handled the same way as in the other bank options actions.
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
            this@apply.putInt("bank_option", this@ActionBankOptionsFragmentToWebViewFragment.bankOption)
            // amount is nullable, and a null is stored under "amount" as a null String, so the key
            // is still present.
            this@apply.putString("amount", this@ActionBankOptionsFragmentToWebViewFragment.amount)
        }
}
