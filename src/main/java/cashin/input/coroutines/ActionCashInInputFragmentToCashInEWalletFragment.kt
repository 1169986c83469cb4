/*
 * Builds the navigation action from the cash-in input screen to the e-wallet screen, carrying the
 * cash-in type, request and channel in a Bundle. The navigation controller reads the action ID and
 * the bundle when the action is passed to it, and the bundle is rebuilt on each read of arguments.
 * Each value is stored as Parcelable if its declared class implements Parcelable, otherwise as
 * Serializable. A class that is neither makes the getter throw.
 */
package cashin.input.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * All three properties are non-null, so when the getter succeeds every key is written with a
 * non-null value.
 */
data class ActionCashInInputFragmentToCashInEWalletFragment(
    val cashInType: CashInType,
    val cashInRequest: CashInRequest,
    val cashInChannel: CashInChannel
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_cashInInputFragment_to_cashInEWalletFragment

    override val arguments: Bundle
        get() {
            val __result = Bundle()
            // The check is on the declared class, not on the runtime object. Parcelable wins when
            // a class implements both interfaces. An enum takes the Serializable branch because
            // java.lang.Enum implements Serializable.
            if (Parcelable::class.java.isAssignableFrom(CashInType::class.java)) {
                __result.putParcelable("cash_in_type", this.cashInType as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInType::class.java)) {
                __result.putSerializable("cash_in_type", this.cashInType as
                        Serializable)
            } else {
                // This is thrown on every read of arguments, so an unsupported type fails when
                // navigation happens, not when the action is constructed.
                throw UnsupportedOperationException(CashInType::
                class.java.name + " must implement Parcelable or Serializable or must be an"
                        + " Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CashInRequest::
                    class.java)) {
                __result.putParcelable("cash_in_request", this.cashInRequest as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInRequest::
                    class.java)) {
                __result.putSerializable("cash_in_request", this.cashInRequest as
                        Serializable)
            } else {
                throw UnsupportedOperationException(CashInRequest::
                class.java.name + " must implement Parcelable or Serializable or must be an"
                        + " Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CashInChannel::
                    class.java)) {
                __result.putParcelable("cash_in_channel", this.cashInChannel as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInChannel::
                    class.java)) {
                __result.putSerializable("cash_in_channel", this.cashInChannel as
                        Serializable)
            } else {
                throw UnsupportedOperationException(CashInChannel::
                class.java.name + " must implement Parcelable or Serializable or must be an "
                        + "Enum.")
            }
            return __result
        }
}
