/*
 * Describes one navigation action, the one the resource id names, and carries seven values to it.
 * Each read of arguments packs those values into a fresh Bundle, with keys that are snake_case
 * forms of the property names. equals and hashCode compare all seven fields, so two directions
 * built with the same values are interchangeable as map keys or in equality checks, and toString
 * prints every field.
 */
package app.cashin.bankoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

class BankOptionsToInstructionsDirections(  
    val service: String,  
    val koinKey: String,  
    val cashInRequest: CashInRequest?,  
    val cashInChannel: CashInChannel?,  
    val showGeoLocation: Boolean,  
    val transactionDetails: TransactionDetails?,  
    val isForInstructionsOnly: Boolean,  
): NavDirections {  
    override val actionId: Int = R.id.action_bankOptions_to_transactionInstructionFragment  
  
    override val arguments: Bundle  
        get() {  
            // A new Bundle is built on every read, so changing one returned bundle does not affect
            // later reads.
            val result = Bundle()  
            result.putString("service", this.service)  
            result.putString("koin_key", this.koinKey)  
            // The test is on the declared class, not on the value, so a given field takes the same
            // branch every time, and a null value is still written under its key. If a type were
            // neither Parcelable nor Serializable, its key would be left out of the bundle.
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
            result.putBoolean("is_for_instructions_only", this.isForInstructionsOnly)  
            return result  
        }  
  
    public override fun hashCode(): Int {  
        // This is a 31-multiplier chain in field order, where null fields add 0 and booleans add 1
        // or 0. With everything else equal, flipping showGeoLocation shifts the result by 1 × 31 ×
        // 31 = 961, since two more fields follow it; the arithmetic wraps on Int overflow.
        var result = service.hashCode()  
        result = 31 * result + koinKey.hashCode()  
        result = 31 * result + (cashInRequest?.hashCode() ?: 0)  
        result = 31 * result + (cashInChannel?.hashCode() ?: 0)  
        result = 31 * result + (if (showGeoLocation) 1 else 0)  
        result = 31 * result + (transactionDetails?.hashCode() ?: 0)  
        result = 31 * result + (if (isForInstructionsOnly) 1 else 0)  
        return result  
    }  
  
    /**
     * Uses == on each field, which calls equals for the nullable ones, so objects that compare
     * equal also get equal hashCode values.
     */
    public override fun equals(other: Any?): Boolean {  
        if (this === other) return true  
        if (other == null || other !is BankOptionsToInstructionsDirections) return false  
        if (service != other.service) return false  
        if (koinKey != other.koinKey) return false  
        if (cashInRequest != other.cashInRequest) return false  
        if (cashInChannel != other.cashInChannel) return false  
        if (showGeoLocation != other.showGeoLocation) return false  
        if (transactionDetails != other.transactionDetails) return false  
        if (isForInstructionsOnly != other.isForInstructionsOnly) return false  
        return true  
    }  
  
    public override fun toString(): String {  
        return """ActionBankOptionsToTransactionInstructionFragment(service=$service, koinKey=$koinKey, cashInRequest=$cashInRequest, cashInChannel=$cashInChannel, showGeoLocation=$showGeoLocation, transactionDetails=$transactionDetails, isForInstructionsOnly=$isForInstructionsOnly)"""  
    }  
}
