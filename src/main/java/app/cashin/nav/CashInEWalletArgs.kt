/*
 * Reads and validates the three required arguments for the cash-in e-wallet screen from a Bundle
 * and keeps them as a value object. fromBundle checks cash_in_type, then cash_in_request, then
 * cash_in_channel, throwing on the first problem it finds, so a Bundle with several faults reports
 * only the earliest one. For each key it checks that the key is present, that the declared type
 * can be stored in a Bundle, and that the stored value is non-null. Equality and hashing cover all
 * three fields.
 */
package app.cashin.nav

import android.os.Bundle
import android.os.Parcelable
import app.zenretra.BundleArgs
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest

/**
 * Arguments to be taken in when navigating to cash in E-wallet fragment.
 *
 * @property cashInType [CashInType] of the cash in.
 * @property cashInRequest [CashInRequest] of the cash in.
 * @property cashInChannel [CashInChannel] of the cash in.
 */
class CashInEWalletArgs(
    val cashInType: CashInType,
    val cashInRequest: CashInRequest,
    val cashInChannel: CashInChannel,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInEWalletArgs {
            // Unlike the other two keys, the presence of cash_in_type is checked through
            // BundleArgs.hasArgument rather than bundle.containsKey.
            if (!BundleArgs.hasArgument(bundle, "bundle", CashInEWalletArgs::class.java, "cash_in_type")) {
                throw IllegalArgumentException("Required argument \"cash_in_type\" is missing and does not have an android:defaultValue")
            }
            // This check looks at the declared class, not the stored value, and runs before the
            // value is read; enum classes pass because Java enums are Serializable.
            if (!Parcelable::class.java.isAssignableFrom(CashInType::class.java) && !Serializable::class.java.isAssignableFrom(CashInType::class.java)) {
                throw UnsupportedOperationException(CashInType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast accepts a stored null, which is rejected just below. A value of some other
            // type stored under this key throws ClassCastException here instead.
            val cashInType = bundle.get("cash_in_type") as CashInType?
            if (cashInType == null) {
                throw IllegalArgumentException("Argument \"cash_in_type\" is marked as non-null but was passed a null value.")
            }
            // Separating a missing key from a key that holds null gives each case its own message:
            // this one for absence, the later one for a null value.
            if (!bundle.containsKey("cash_in_request")) {
                throw IllegalArgumentException("Required argument \"cash_in_request\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(CashInRequest::class.java) && !Serializable::class.java.isAssignableFrom(CashInRequest::class.java)) {
                throw UnsupportedOperationException(CashInRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The same cast rule applies: the nullable cast lets a stored null through to the next
            // check, while a wrongly typed value fails at the cast.
            val cashInRequest = bundle.get("cash_in_request") as CashInRequest?
            if (cashInRequest == null) {
                throw IllegalArgumentException("Argument \"cash_in_request\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("cash_in_channel")) {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) && !Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
            if (cashInChannel == null) {
                throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
            }
            // This line is reached only after all three values have passed their presence, type
            // and null checks, so the non-null constructor parameters always hold.
            return CashInEWalletArgs(cashInType, cashInRequest, cashInChannel)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashInEWalletArgs) return false
        if (cashInType != other.cashInType) return false
        if (cashInRequest != other.cashInRequest) return false
        if (cashInChannel != other.cashInChannel) return false
        return true
    }

    /**
     * The hash uses the same three fields that equals compares, each step being 31 times the
     * previous result plus the next field's hash, so equal argument sets always hash alike.
     */
    override fun hashCode(): Int {
        var result = cashInType.hashCode()
        result = 31 * result + cashInRequest.hashCode()
        result = 31 * result + cashInChannel.hashCode()
        return result
    }

    override fun toString(): String {
        return "CashInEWalletFragmentArgs(cashInType=$cashInType, cashInRequest=$cashInRequest, cashInChannel=$cashInChannel)"
    }
}
