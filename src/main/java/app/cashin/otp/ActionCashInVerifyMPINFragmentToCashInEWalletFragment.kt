/*
 * Navigation action that carries a cash-in type, a request and a channel from the MPIN
 * verification step to the e-wallet screen. The navigation component reads actionId to choose the
 * graph action and arguments to fill the destination's bundle. Each value goes under a snake_case
 * key, and the receiving side must read it back under that same name.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest

data class ActionCashInVerifyMPINFragmentToCashInEWalletFragment(
    val cashInType: CashInType,
    val cashInRequest: CashInRequest,
    val cashInChannel: CashInChannel
) : NavDirections {
    override val actionId: Int = R.id.action_cashInVerifyMPINFragment_to_cashInEWalletFragment

    /**
     * A new Bundle is built on each read. The type tests below depend only on the declared
     * classes, so each key always takes the same branch.
     */
    override val arguments: Bundle
        get() = Bundle().also {
            when {
                // Parcelable is tested first, so a class implementing both is stored as
                // Parcelable. An enum that does not declare Parcelable falls to the Serializable
                // branch, since every enum is Serializable. A type that is neither throws when
                // arguments is read.
                Parcelable::class.java.isAssignableFrom(CashInType::class.java) -> it.putParcelable("cash_in_type", this.cashInType as Parcelable?)
                Serializable::class.java.isAssignableFrom(CashInType::class.java) -> it.putSerializable("cash_in_type", cashInType as Serializable?)
                else -> throw UnsupportedOperationException(CashInType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            when {
                Parcelable::class.java.isAssignableFrom(CashInRequest::class.java) -> it.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
                Serializable::class.java.isAssignableFrom(CashInRequest::class.java) -> it.putSerializable("cash_in_request", cashInRequest as Serializable?)
                else -> throw UnsupportedOperationException(CashInRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            when {
                Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) -> it.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
                Serializable::class.java.isAssignableFrom(CashInChannel::class.java) -> it.putSerializable("cash_in_channel", cashInChannel as Serializable?)
                else -> throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
}
