/*
 * Describes one navigation action from the briviNorFragment screen to the transaction instruction
 * screen, carrying six values. The values are held as constructor fields. Reading arguments builds
 * a new Bundle from them on every access. equals and hashCode compare all six fields, so two
 * instances built from equal values behave as the same direction.
 */
package app.cashin2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

class ActionBriviNorToTransactionInstruction(
    val service: String,
    val koinKey: String,
    val cashInRequest: CashInRequest?,
    val cashInChannel: CashInChannel?,
    val showGeoLocation: Boolean,
    val transactionDetails: TransactionDetails?
) : NavDirections {
  /**
   * Resource id that the navigation graph uses to find this action.
   */
  override val actionId: Int =
      R.id.action_briviNorFragment_to_transactionInstructionFragment

  override val arguments: Bundle
    /**
     * The nullable casts below are only reached after a runtime check that the class implements
     * the target interface, so the cast warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      result.putString("service", this.service)
      result.putString("koin_key", this.koinKey)
      // Parcelable is tried first, so a class implementing both interfaces is stored as a
      // Parcelable. If the class implements neither, the key is left out of the bundle. A null
      // field is still written under its key.
      if (Parcelable::class.java.isAssignableFrom(CashInRequest::class.java)) {
        result.putParcelable("cash_in_request", this.cashInRequest as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
        result.putSerializable("cash_in_request", this.cashInRequest as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java)) {
        result.putParcelable("cash_in_channel", this.cashInChannel as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
        result.putSerializable("cash_in_channel", this.cashInChannel as Serializable?)
      }
      result.putBoolean("show_geo_location", this.showGeoLocation)
      if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
        result.putParcelable("transaction_details", this.transactionDetails as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
        result.putSerializable("transaction_details", this.transactionDetails as Serializable?)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionBriviNorToTransactionInstruction) return false
    if (this.service != other.service) return false
    if (this.koinKey != other.koinKey) return false
    if (this.cashInRequest != other.cashInRequest) return false
    if (this.cashInChannel != other.cashInChannel) return false
    if (this.showGeoLocation != other.showGeoLocation) return false
    if (this.transactionDetails != other.transactionDetails) return false
    return true
  }

  override fun hashCode(): Int {
    // Standard 31-multiplier hash. Null fields and a false showGeoLocation each add 0, and true
    // adds 1. For example, two instances that differ only in showGeoLocation get hashes that
    // differ by exactly 1.
    var result = service.hashCode()
    result = 31 * result + koinKey.hashCode()
    result = 31 * result + (cashInRequest?.hashCode() ?: 0)
    result = 31 * result + (cashInChannel?.hashCode() ?: 0)
    result = 31 * result + (if (showGeoLocation) 1 else 0)
    result = 31 * result + (transactionDetails?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "ActionBriviNorFragmentToTransactionInstructionFragment(service=$service, koinKey=$koinKey, cashInRequest=$cashInRequest, cashInChannel=$cashInChannel, showGeoLocation=$showGeoLocation, transactionDetails=$transactionDetails)"
}
