/*
 * Describes the step from the OTP verification screen to the receipt screen, built as
 * NavDirections with a Bundle of its values. All six values have defaults, so a caller that sets
 * only data still sends service "PAY_BILLS" and both flags as false. data and originalData share
 * the type TransactionDetails and go through the same Parcelable-or-Serializable choice.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections

data class ActionOtpVerifyToReceipt(
    val notShowFavorite: Boolean = false,
    val service: String = "PAY_BILLS",
    val code: String? = null,
    val data: TransactionDetails? = null,
    val originalData: TransactionDetails? = null,
    val fromFavoriteBiller: Boolean = false,
) : NavDirections {

    override val actionId: Int = R.id.action_transactionOTPVerifyFragment_to_transactionReceiptFragment

    // Arguments bundle for the destination
    override val arguments: Bundle get() {
        val result = Bundle()
        // Key styles are mixed: "not_show_favorite" uses underscores, while "originalData" and
        // "fromFavoriteBiller" are camel case. The reader must use each key exactly as written.
        result.putBoolean("not_show_favorite", this.notShowFavorite)
        result.putString("service", this.service)
        result.putString("code", this.code)
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                TransactionDetails::class.java
            )
        ) {
            result.putSerializable("data", this.data as Serializable?)
        }

        // The check is on the same class as for data, so originalData is stored in the same form,
        // or is absent whenever data is absent.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putParcelable("originalData", this.originalData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                TransactionDetails::class.java
            )
        ) {
            result.putSerializable("originalData", this.originalData as Serializable?)
        }
        result.putBoolean("fromFavoriteBiller", this.fromFavoriteBiller)
        return result
    }

    // Navigation action id
    fun b(): Int = actionId

    override fun toString(): String =
        "ActionTransactionOTPVerifyFragmentToTransactionReceiptFragment(notShowFavorite=$notShowFavorite, " +
            "service=$service, code=$code, data=$data, originalData=$originalData, " +
            "fromFavoriteBiller=$fromFavoriteBiller)"
}
