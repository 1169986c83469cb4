/*
 * Holds the arguments the web view screen receives through the Navigation library, and rebuilds
 * them from a Bundle. In fromBundle, bank_data and cash_in_channel must be present and non-null.
 * bank_option falls back to 0 and amount falls back to null when their keys are absent. Java
 * callers can also read the values as the actionType and bank fields, which copy bankOption and
 * cashInChannel once at construction. equals and hashCode cover only the four constructor values.
 */
package cash_in.bank.web_view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.cash_in.data.model.GetBankUrlResponse
import net.dorromex.core.domain.CashInChannel

class WebViewFragmentArgs(
    val bankData: GetBankUrlResponse,
    val cashInChannel: CashInChannel,
    val bankOption: Int,
    @JvmField val amount: String?
) : NavArgs {

    /** The chosen bank option (0 links an account, 1 loads directly), as the Java callbacks read it. */
    @JvmField
    val actionType: Int = bankOption

    /** The bank's channel, as the Java callbacks read it. */
    @JvmField
    val bank: CashInChannel = cashInChannel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewFragmentArgs) return false

        // actionType and bank are left out of the comparison because they always equal bankOption
        // and cashInChannel.
        return if (bankData != other.bankData) {
            false
        } else if (cashInChannel != other.cashInChannel) {
            false
        } else if (bankOption != other.bankOption) {
            false
        } else amount == other.amount
    }

    override fun hashCode(): Int {
        var result = bankData.hashCode()
        result = 31 * result + cashInChannel.hashCode()
        // bankOption is an Int, so it is added as is rather than through hashCode().
        result = 31 * result + bankOption
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebViewFragmentArgs(bankData=" + bankData + ", " +
            "cashInChannel=" + cashInChannel + ", " +
            "bankOption=" + bankOption + ", " +
            "amount=" + amount +
            ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the app's Parcelable
            // classes when get is called below.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __bankData: GetBankUrlResponse?
            if (bundle.containsKey("bank_data")) {
                // The type check only guards the cast. The value is read with get and then cast,
                // so a stored value of another type fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(GetBankUrlResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(GetBankUrlResponse::class.java)) {
                    __bankData = bundle.get("bank_data") as GetBankUrlResponse?
                } else {
                    throw UnsupportedOperationException(GetBankUrlResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__bankData == null) {
                    throw IllegalArgumentException("Argument \"bank_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bank_data\" is missing and does not have an android:defaultValue")
            }
            val __cashInChannel: CashInChannel?
            if (bundle.containsKey("cash_in_channel")) {
                if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                    __cashInChannel = bundle.get("cash_in_channel") as CashInChannel?
                } else {
                    throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__cashInChannel == null) {
                    throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            }
            val bankOption: Int = if (bundle.containsKey("bank_option")) {
                bundle.getInt("bank_option")
            } else 0
            // containsKey separates an absent key from one stored with a null value, though both
            // end as null here.
            val amount: String? = if (bundle.containsKey("amount")) {
                bundle.getString("amount")
            } else null

            return WebViewFragmentArgs(
                __bankData,
                __cashInChannel,
                bankOption,
                amount
            )
        }
    }

}
