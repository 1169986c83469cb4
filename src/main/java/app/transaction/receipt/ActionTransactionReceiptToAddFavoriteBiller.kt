/*
 * Describes the navigation step from the transaction receipt to the add-favorite-biller screen. It
 * carries an optional Merchant and optional TransactionDetails, and both default to null. The
 * arguments getter writes them under the keys "data" and "transactiondetail". It uses Parcelable
 * or Serializable depending on which interface each class implements. If a class implements
 * neither, its key is left out instead of throwing. equals, hashCode and toString all use both
 * fields.
 */
package app.transaction.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails

class ActionTransactionReceiptToAddFavoriteBiller(
    val data: Merchant? = null,
    val transactionDetails: TransactionDetails? = null
) : NavDirections {
    override val actionId: Int = R.id.action_transactionReceipt_to_addFavoriteBillerFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Merchant::class.java)) {
                // The nullable cast lets a null merchant be stored as a null entry without a
                // failed cast.
                bundle.putParcelable("data", data as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Merchant::class.java)) {
                bundle.putSerializable("data", data as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                bundle.putParcelable("transactiondetail", transactionDetails as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                bundle.putSerializable("transactiondetail", transactionDetails as Serializable?)
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionTransactionReceiptToAddFavoriteBiller) return false
        return data == other.data && transactionDetails == other.transactionDetails
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For example, data hash 5 with null details gives 31*5+0 = 155.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (transactionDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("ActionTransactionReceiptToAddFavoriteBillerFragment(")
        append("data=").append(data)
        // The label uses the bundle key "transactiondetail", not the property name.
        append(", ").append("transactiondetail=").append(transactionDetails)
        append(')')
    }
}
