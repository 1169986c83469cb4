/*
 * Describes the navigation step from the OTP verify screen to the transaction instruction screen.
 * The destination gets a service name, a key, an optional request, channel and transaction
 * details, and a flag for showing geolocation, all packed into a new Bundle each time arguments is
 * read. Unlike the e-wallet action, every object argument here may be null, and nothing throws
 * when a type fits neither storage kind.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections

data class CashInInstructionAction(
    val service: String,
    val koinKey: String?,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation: Boolean,
    val transactionDetails: TransactionDetails?
) : NavDirections {
    override val actionId: Int =
        R.id.action_cashInVerifyOTPFragment_to_transactionInstructionFragment

    /**
     * Returns the complete set of arguments the destination will receive
     * for this navigation action, in the form of a new Bundle object.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("service", service)
        // koinKey may be null; putString stores the null, so the koin_key entry is still present
        // for the destination.
        result.putString("koin_key", koinKey)
        // The branch depends on the declared class, so it is the same on every call. A null
        // cashInRequest is stored as null under the key in either branch. If the type were neither
        // Parcelable nor Serializable, cash_in_request would be left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java))
            result.putParcelable("cash_in_request", cashInRequest)
        else if (Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
            result.putSerializable("cash_in_request", cashInRequest as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java))
            result.putParcelable("cash_in_channel", cashInChannel)
        else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
            result.putSerializable("cash_in_channel", cashInChannel as Serializable?)
        }
        // Always written, so the destination reads an explicit true or false.
        result.putBoolean("show_geo_location", showGeoLocation)
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java))
            result.putParcelable("transaction_details", transactionDetails)
        else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putSerializable("transaction_details", transactionDetails as Serializable?)
        }
        return result
    }


    override fun toString(): String =
        "ActionCashInVerifyOTPFragmentToTransactionInstructionFragment(service=$service, " +
                "koinKey=$koinKey, cashInRequest=$cashInRequest, cashInChannel=$cashInChannel, " +
                "showGeoLocation=$showGeoLocation, transactionDetails=$transactionDetails)"
}
