/*
 * Holds the transaction instruction screen's arguments and rebuilds them from a navigation Bundle.
 * fromBundle reads each key in turn. service and koin_key must be present and non-null. The three
 * object arguments stay null when their keys are absent. The two flags fall back to true and
 * false, matching the constructor defaults.
 */
package transaction.instruction

import android.os.Bundle
import android.os.Parcelable
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavArgs
import java.io.Serializable

data class TransactionInstructionFragmentArgs(
	val service: String,
	val koinKey: String,
	val cashInRequest: CashInRequest? = null,
	val cashInChannel: CashInChannel? = null,
	val showGeoLocation: Boolean = true,
	val transactionDetails: TransactionDetails? = null,
	val isForInstructionsOnly: Boolean = false
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): TransactionInstructionFragmentArgs {
			// The class loader is set before any read so Parcelable or Serializable values of this
			// module's classes can be unmarshalled from the bundle.
			bundle.setClassLoader(TransactionInstructionFragmentArgs::class.java.classLoader)
			val __service : String?
			if (bundle.containsKey("service")) {
				__service = bundle.getString("service")
				// A key that is present but holds null is rejected like a missing one, only with a
				// different message; koin_key follows the same rule.
				if (__service == null) {
					throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
			}
			val __koinKey : String?
			if (bundle.containsKey("koin_key")) {
				__koinKey = bundle.getString("koin_key")
				if (__koinKey == null) {
					throw IllegalArgumentException("Argument \"koin_key\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"koin_key\" is missing and does not have an android:defaultValue")
			}
			var __cashInRequest : CashInRequest? = null
			if (bundle.containsKey("cash_in_request")) {
				// The check uses the declared class, not the stored value. The value is then read
				// untyped and cast, so an object of another type under this key throws
				// ClassCastException. A stored null simply stays null.
				if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java) ||
						Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
					__cashInRequest = bundle.get("cash_in_request") as CashInRequest?
				} else {
					throw UnsupportedOperationException(CashInRequest::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			}
			var __cashInChannel : CashInChannel? = null
			if (bundle.containsKey("cash_in_channel")) {
				if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ||
						Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
					__cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
				} else {
					throw UnsupportedOperationException(CashInChannel::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			}
			val __showGeoLocation : Boolean
			// A missing flag is not an error; for example, a bundle without show_geo_location
			// yields true.
			if (bundle.containsKey("show_geo_location")) {
				__showGeoLocation = bundle.getBoolean("show_geo_location")
			} else {
				__showGeoLocation = true
			}
			var __transactionDetails : TransactionDetails? = null
			if (bundle.containsKey("transaction_details")) {
				if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ||
						Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
					__transactionDetails = bundle.get("transaction_details") as TransactionDetails?
				} else {
					throw UnsupportedOperationException(TransactionDetails::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			}
			val __isForInstructionsOnly : Boolean
			// When the key is absent this falls back to false.
			if (bundle.containsKey("is_for_instructions_only")) {
				__isForInstructionsOnly = bundle.getBoolean("is_for_instructions_only")
			} else {
				__isForInstructionsOnly = false
			}
			// Arguments are positional, so this order must match the constructor: service,
			// koinKey, cashInRequest, cashInChannel, showGeoLocation, transactionDetails,
			// isForInstructionsOnly.
			return TransactionInstructionFragmentArgs(__service, __koinKey, __cashInRequest,
					__cashInChannel, __showGeoLocation, __transactionDetails,
					__isForInstructionsOnly)
		}
	}
}
