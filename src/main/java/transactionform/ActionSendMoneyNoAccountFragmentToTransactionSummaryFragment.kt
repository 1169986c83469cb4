/*
 * Describes the navigation action from the no-account send-money screen to the transaction
 * summary. The arguments getter packs all nine values into a new Bundle on each access.
 */
package transactionform

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails

data class ActionSendMoneyNoAccountFragmentToTransactionSummaryFragment(
  val service: String,
  val id: Int,
  val data: TransactionDetails,
  val receiverPhone: String,
  val code: String?,
  val token: String?,
  val serviceDetail: String?,
  val notShowFavorite: Boolean,
  val fromFavoriteBiller: Boolean,
) : NavDirections {
  override val actionId: Int = R.id.action_sendMoneyNoAccountFragment_to_transactionSummaryFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("service", this.service)
      result.putString("receiverPhone", this.receiverPhone)
      result.putInt("id", this.id)
      // A null code, token or serviceDetail still stores its key, with a null value.
      result.putString("code", this.code)
      result.putString("token", this.token)
      // The keys for serviceDetail and notShowFavorite are snake_case, unlike the property names,
      // so the receiving side must read these exact keys.
      result.putString("service_detail", this.serviceDetail)
      result.putBoolean("not_show_favorite", this.notShowFavorite)
      result.putBoolean("fromFavoriteBiller", this.fromFavoriteBiller)
      // Parcelable is tried before Serializable, so a type that implements both is stored as a
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(TransactionDetails::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
