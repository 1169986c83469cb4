/*
 * Describes the step from the MPIN verification screen to the receipt screen and turns its values
 * into the Bundle the destination reads. Every value has a default, so ActionMpinVerifyToReceipt()
 * alone gives service "PAY_BILLS", null code and data, and a false flag.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections

data class ActionMpinVerifyToReceipt(
    val service : String = "PAY_BILLS",
    val code : String? = null,
    val data : TransactionDetails? = null,
    val sendMoneySaveAccountFlow: Boolean = false
) : NavDirections {

    override val actionId: Int = R.id.action_transactionMPINVerifyFragment_to_transactionReceiptFragment

    // Arguments bundle for the destination
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("service", this.service)
        result.putString("code", this.code)
        // data is written as Parcelable when TransactionDetails implements it, else as
        // Serializable, and is left out when it implements neither. A null data, the default, is
        // still stored as a null entry.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(
                TransactionDetails::class.java
            )
        ) {
            result.putSerializable("data", this.data as Serializable?)
        }
        // This key uses underscores, while the property is camel case.
        result.putBoolean("send_money_save_account_flow", this.sendMoneySaveAccountFlow)
        return result
    }

    // Navigation action id
    fun b(): Int = actionId

    override fun toString(): String =
        "ActionTransactionMPINVerifyFragmentToTransactionReceiptFragment(service=$service, code=$code, " +
            "data=$data, sendMoneySaveAccountFlow=$sendMoneySaveAccountFlow)"
}
