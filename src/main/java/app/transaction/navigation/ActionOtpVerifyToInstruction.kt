/*
 * Describes the step from the OTP verification screen to the transaction instruction screen, as a
 * NavDirections value with no default arguments. Its values and Bundle keys match the
 * MPIN-to-instruction step, and only actionId differs. So the instruction screen receives the same
 * six keys whichever verification screen it came from. A key changed here should be changed in
 * both steps and where it is read.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections

data class ActionOtpVerifyToInstruction(
    val service : String,
    val koinKey : String,
    val cashInRequest : CashInRequest?,
    val cashInChannel : CashInChannel?,
    val showGeoLocation : Boolean,
    val transactionDetails : TransactionDetails?
) : NavDirections {

    override val actionId: Int = R.id.action_transactionOTPVerifyFragment_to_transactionInstructionFragment

    // Arguments bundle for the destination
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("service", this.service)
        result.putString("koin_key", this.koinKey)
        // The class decides the storage form: Parcelable first, then Serializable, otherwise no
        // entry at all. A null cashInRequest is still written as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java)) {
            result.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                CashInRequest::class.java
            )
        ) {
            result.putSerializable("cash_in_request", this.cashInRequest as Serializable?)
        }

        if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
            result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                CashInChannel::class.java
            )
        ) {
            result.putSerializable("cash_in_channel", this.cashInChannel as Serializable?)
        }
        // Always written, so the destination always finds show_geo_location, even when it is
        // false.
        result.putBoolean("show_geo_location", this.showGeoLocation)

        // Same class-based choice as above. A null transactionDetails is stored as null and is not
        // skipped.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                TransactionDetails::class.java
            )
        ) {
            result.putSerializable("transaction_details", this.transactionDetails as Serializable?)
        }
        return result
    }

    // Navigation action id
    fun b(): Int = actionId

    override fun toString(): String =
        "ActionTransactionOTPVerifyFragmentToTransactionInstructionFragment(service=$service, " +
            "koinKey=$koinKey, cashInRequest=$cashInRequest, cashInChannel=$cashInChannel, " +
            "showGeoLocation=$showGeoLocation, transactionDetails=$transactionDetails)"
}
