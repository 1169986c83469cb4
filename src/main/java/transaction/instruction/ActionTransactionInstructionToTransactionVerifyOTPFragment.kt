/*
 * Describes the navigation action from the transaction instruction screen to OTP verification.
 * Navigation reads actionId to pick the destination and arguments to get a fresh Bundle on each
 * access.
 */
package transaction.instruction

import android.os.Bundle
import android.os.Parcelable
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionTransactionInstructionToTransactionVerifyOTPFragment(
	val service: String,
	val id: Int,
	val data: TransactionDetails,
	val receiverPhone: String,
	val code: String?,
	val token: String?,
	val serviceDetail: String?,
	val notShowFavorite: Boolean = false,
	val fromFavoriteBiller: Boolean = false
) : NavDirections {
	/**
	 * Destination action; arguments builds the matching argument bundle.
	 */
	override val actionId: Int = R.id.action_transactionInstruction_to_transactionVerifyOTPFragment

	fun b(): Int = actionId

	override val arguments: Bundle get() {
		val result = Bundle()
		result.putString("service", this.service)
		result.putString("receiverPhone", this.receiverPhone)
		result.putInt("id", this.id)
		// The check runs on the declared class rather than the instance, so every call takes the
		// same branch. If TransactionDetails is neither Parcelable nor Serializable, reading
		// arguments throws.
		if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
			result.putParcelable("data", this.data as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
			result.putSerializable("data", this.data as Serializable?)
		} else {
			throw UnsupportedOperationException(TransactionDetails::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		result.putString("code", this.code)
		result.putString("token", this.token)
		// Keys mix snake_case and camelCase, and the receiving screen must read these exact
		// strings.
		result.putString("service_detail", this.serviceDetail)
		result.putBoolean("not_show_favorite", this.notShowFavorite)
		result.putBoolean("fromFavoriteBiller", this.fromFavoriteBiller)
		return result
	}
}
