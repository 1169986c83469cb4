/*
 * Navigation action from the transaction summary to OTP verification. It carries the service, id
 * and required TransactionDetails, two flags and optional phone, code, token and service detail
 * strings. Each read of arguments builds a new Bundle. It writes under the same key names that
 * TransactionSummaryFragmentArgs.fromBundle reads, including the snake_case keys
 * "not_show_favorite" and "service_detail".
 */
package app.transactionsummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import java.io.Serializable

data class ActionTransactionSummaryFragmentToTransactionVerifyOTPFragment(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val notShowFavorite: Boolean,
    val receiverPhone: String = "",
    val code: String? = null,
    val token: String? = null,
    val serviceDetail: String? = null,
    val fromFavoriteBiller: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_transactionSummaryFragment_to_transactionVerifyOTPFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // These key strings must match the reader exactly. For example, notShowFavorite is
            // stored as "not_show_favorite", not under its property name.
            bundle.putBoolean("not_show_favorite", this.notShowFavorite)
            bundle.putString("service", this.service)
            bundle.putString("receiverPhone", this.receiverPhone)
            bundle.putInt("id", this.id)
            bundle.putString("code", this.code)
            bundle.putString("token", this.token)
            bundle.putString("service_detail", this.serviceDetail)
            if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                // data is non-null here, so the cast cannot yield null.
                bundle.putParcelable("data", this.data as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    // Unlike the receipt action, this action throws when TransactionDetails is
                    // neither Parcelable nor Serializable, rather than leaving "data" out.
                    throw UnsupportedOperationException(
                        TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                bundle.putSerializable("data", this.data as Serializable)
            }

            bundle.putBoolean("fromFavoriteBiller", this.fromFavoriteBiller)
            return bundle
        }
}
