/*
 * Rebuilds the typed WebView fragment arguments from a Bundle. All three keys, "data", "service"
 * and "transaction_details", are required. A missing key or a null value throws
 * IllegalArgumentException with a message naming the argument. An argument type that is neither
 * Parcelable nor Serializable throws UnsupportedOperationException. The constructor is only
 * reached after all three values have passed these checks.
 */
package transaction.webview.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.transaction_form.data.model.CashInBankResponse
import net.dorromex.transaction_form.domain.TransactionDetails

data class TransactionWebViewFragmentArgs(
    public val `data`: CashInBankResponse,
    public val service: String,
    public val transactionDetails: TransactionDetails
) : NavArgs {
    
    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TransactionWebViewFragmentArgs {
            // The class loader is set before any read so that parcelled values can be unmarshalled
            // into this app's classes.
            bundle.setClassLoader(TransactionWebViewFragmentArgs::class.java.classLoader)
            val __data : CashInBankResponse?
            if (bundle.containsKey("data")) {
                // This tests the static class, not the stored value, so the branch is the same on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(CashInBankResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(CashInBankResponse::class.java)) {
                    // bundle.get is untyped; a value of some other type stored under "data" fails
                    // this cast with ClassCastException.
                    __data = bundle.get("data") as CashInBankResponse?
                } else {
                    throw UnsupportedOperationException(CashInBankResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __service : String?
            if (bundle.containsKey("service")) {
                // getString yields null for a value that is not a String, so a wrongly typed value
                // is reported as a null value here.
                __service = bundle.getString("service")
                if (__service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val __transactionDetails : TransactionDetails?
            if (bundle.containsKey("transaction_details")) {
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    __transactionDetails = bundle.get("transaction_details") as TransactionDetails?
                } else {
                    throw UnsupportedOperationException(TransactionDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__transactionDetails == null) {
                    throw IllegalArgumentException("Argument \"transaction_details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transaction_details\" is missing and does not have an android:defaultValue")
            }
            return TransactionWebViewFragmentArgs(__data, __service, __transactionDetails)
        }
    }
}
