/*
 * Describes one navigation step, from the OTP verify screen to the e-wallet cash-in screen,
 * carrying the cash-in type, request and channel as destination arguments. The navigation
 * component reads actionId to find the route and arguments to fill the destination's Bundle, which
 * is built anew on each read. All three values are required, and reading arguments throws if any
 * of their types can be stored neither as Parcelable nor as Serializable.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import androidx.navigation.NavDirections

data class CashInEWalletAction(
    val cashInType: CashInType,
    val cashInRequest: CashInRequest,
    val cashInChannel: CashInChannel
) : NavDirections {

    /**
     * Fixed for the class; the navigation component looks this ID up among the actions in the
     * navigation graph.
     */
    override val actionId: Int = R.id.action_cashInVerifyOTPFragment_to_cashInEWalletFragment

    /**
     * Returns the complete set of arguments the destination will receive
     * for this navigation action, in the form of a new Bundle object.
     */
    override val arguments: Bundle get() {
        val result = Bundle()

        when {
            // The check is made on the declared class, not on the value, so the same branch runs
            // on every call. The cast is needed because the compiler only knows the type as
            // CashInType.
            Parcelable::class.java.isAssignableFrom(CashInType::class.java) ->                 result.putParcelable("cash_in_type", cashInType as Parcelable)

            // Enum classes are Serializable, so an enum takes this branch; that is why the error
            // text below names enums next to the two interfaces.
            Serializable::class.java.isAssignableFrom(CashInType::class.java) -> {
                result.putSerializable("cash_in_type", cashInType as Serializable)
            }

            else -> {
                // Thrown while arguments is being read, so navigating with this action fails for a
                // type that fits neither branch.
                throw UnsupportedOperationException(
                    CashInType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        when {
            Parcelable::class.java.isAssignableFrom(CashInRequest::class.java) ->                 result.putParcelable("cash_in_request", cashInRequest)

            Serializable::class.java.isAssignableFrom(CashInRequest::class.java) -> {
                result.putSerializable("cash_in_request", cashInRequest as Serializable)
            }

            else -> {
                throw UnsupportedOperationException(
                    CashInRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        when {
            Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ->                 result.putParcelable("cash_in_channel", cashInChannel)

            Serializable::class.java.isAssignableFrom(CashInChannel::class.java) -> {
                result.putSerializable("cash_in_channel", cashInChannel as Serializable)
            }

            else -> {
                throw UnsupportedOperationException(
                    CashInChannel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
        return result
    }


    /**
     * Labels the action by its source and destination screens rather than by this class name, and
     * includes each value's own toString.
     */
    override fun toString(): String =
        "ActionCashInVerifyOTPFragmentToCashInEWalletFragment(cashInType=$cashInType, " +
                "cashInRequest=$cashInRequest, cashInChannel=$cashInChannel)"
}
