/*
 * Navigation action from the transaction form to the transaction summary screen, which packs nine
 * fields into a Bundle: plain strings and flags directly, nullable strings as null entries, and
 * the required transaction details as a Parcelable or Serializable.
 */
package transactionform.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionTransactionFormFragmentToTransactionSummaryFragment(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val receiverPhone: String,
    val code: String?,
    val token: String?,
    val serviceDetail: String?,
    val notShowFavorite: Boolean,
    val fromFavoriteBiller: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_transactionFormFragment_to_transactionSummaryFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("service", this.service)
            // Key spelling is mixed: receiverPhone and fromFavoriteBiller are camelCase while
            // service_detail and not_show_favorite are snake_case, so the destination must read
            // these exact names.
            result.putString("receiverPhone", this.receiverPhone)
            result.putInt("id", this.id)
            result.putString("code", this.code)
            result.putString("token", this.token)
            result.putString("service_detail", this.serviceDetail)
            result.putBoolean("not_show_favorite", this.notShowFavorite)
            result.putBoolean("fromFavoriteBiller", this.fromFavoriteBiller)
            if(Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result;
        }
}
