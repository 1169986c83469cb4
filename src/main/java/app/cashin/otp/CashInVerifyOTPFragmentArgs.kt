/*
 * Reads the OTP verification step's arguments from a navigation Bundle: the same required channel,
 * type and amount as the MPIN step, plus an optional bank request JSON string. The required keys
 * are checked in order, and the first one that is missing, null or unsupported throws. The
 * optional key never causes a throw.
 */
package app.cashin.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel

data class CashInVerifyOTPFragmentArgs(
    val cashInChannel: CashInChannel,
    @JvmField val cashInType: CashInType,
    val amount:String,
    val bankRequestJson:String?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInVerifyOTPFragmentArgs {
            // The loader is set to this class's loader before any read, so Parcelable values
            // resolve to app classes when they are unmarshalled.
            bundle.setClassLoader(CashInVerifyOTPFragmentArgs::class.java.classLoader)
            val cashInChannel: CashInChannel
            if(bundle.containsKey("cash_in_channel")) {
                // Only the declared type is checked, and an enum class passes as Serializable. A
                // stored value of another type would fail at the cast below with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) || Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                    cashInChannel = bundle["cash_in_channel"] as CashInChannel?
                        ?: throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }else{
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            }
            val cashInType: CashInType
            if (bundle.containsKey("cash_in_type")) {
                if (Parcelable::class.java.isAssignableFrom(CashInType::class.java) || Serializable::class.java.isAssignableFrom(CashInType::class.java)
                ) {
                    cashInType = bundle["cash_in_type"] as CashInType?
                        ?: throw IllegalArgumentException("Argument \"cash_in_type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CashInType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cash_in_type\" is missing and does not have an android:defaultValue")
            }
            val amount:String
            if (bundle.containsKey("amount")) {
                // getString returns null for a stored null or a non-String value, so either case
                // throws the non-null message.
                amount = bundle.getString("amount")
                    ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
            }
            // An absent key and a key mapped to null both give null, and a non-String value also
            // reads as null, so this step never throws.
            val bankRequestJson: String?
            if (bundle.containsKey("bank_request_json")) {
                bankRequestJson = bundle.getString("bank_request_json")
            } else {
                bankRequestJson = null
            }
            return CashInVerifyOTPFragmentArgs(cashInChannel, cashInType, amount,bankRequestJson)
        }
    }
}

/**
 * The OTP step's arguments under the spelling its screen uses.
 */
typealias CashInVerifyOtpFragmentArgs = CashInVerifyOTPFragmentArgs
