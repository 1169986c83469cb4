/*
 * Rebuilds the MPIN verification screen's arguments from a Bundle through fromBundle, checking
 * keys and types before building the data class. service, id and data are required;
 * sendMoneySaveAccountFlow, receiverPhone, code and token take their defaults when absent. Checks
 * run in a fixed order, service then id then data, so with both service and id missing, the
 * IllegalArgumentException names service.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import app.callbacks.ClassNameBuilder
import app.zenretra.BundleArgs
import java.io.Serializable
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavArgs

data class TransactionVerifyMpinFragmentArgs(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val sendMoneySaveAccountFlow: Boolean = false,
    val receiverPhone: String = "",
    val code: String? = null,
    val token: String? = null,
) : NavArgs {

    override fun toString(): String =
        "TransactionVerifyMPINFragmentArgs(service=$service, id=$id, data=$data, " +
            "sendMoneySaveAccountFlow=$sendMoneySaveAccountFlow, receiverPhone=$receiverPhone, " +
            "code=$code, token=$token)"

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionVerifyMpinFragmentArgs {
            // This flag is read first and relies on BundleArgs.containsArgument rather than
            // containsKey. When that returns false, the flag is false.
            val sendMoneySaveAccountFlow =
                if (BundleArgs.containsArgument(bundle, "bundle", TransactionVerifyMpinFragmentArgs::class.java, "send_money_save_account_flow"))
                    bundle.getBoolean("send_money_save_account_flow") else false
            if (!bundle.containsKey("service")) {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            } else {
                val service =
                    bundle.getString("service")
                        ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                // A receiverPhone key that is present but holds null throws. Only an absent key
                // yields the empty string default.
                val receiverPhone =
                    if (bundle.containsKey("receiverPhone")) bundle.getString("receiverPhone")
                        ?: throw IllegalArgumentException("Argument \"receiverPhone\" is marked as non-null but was passed a null value.")
                    else ""
                if (!bundle.containsKey("id")) {
                    throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
                } else {
                    // containsKey only checks presence. Bundle.getInt returns 0 when the stored
                    // value is not an Int, so a mistyped id becomes 0 rather than failing.
                    val id = bundle.getInt("id")
                    // Unlike receiverPhone, code and token stay null both when absent and when
                    // stored as null.
                    val code =
                        if (bundle.containsKey("code")) bundle.getString("code") else null
                    val token =
                        if (bundle.containsKey("token")) bundle.getString("token") else null
                    if (!bundle.containsKey("data")) {
                        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)
                        && !Serializable::class.java.isAssignableFrom(
                            TransactionDetails::class.java
                        )
                    ) {
                        // Reached only when TransactionDetails implements neither Parcelable nor
                        // Serializable. The test is on the class, so it gives the same outcome for
                        // every Bundle.
                        throw UnsupportedOperationException(
                            ClassNameBuilder.build(
                                TransactionDetails::class.java,
                                StringBuilder(),
                                " must implement Parcelable or Serializable or must be an Enum."
                            )
                        )
                    } else {
                        // The nullable cast lets a stored null reach the elvis and throw
                        // IllegalArgumentException. A value of another type throws
                        // ClassCastException instead.
                        val data =
                            bundle["data"] as TransactionDetails?
                                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                        // The arguments are passed in constructor order. receiverPhone, code and
                        // token are all strings, so swapping them here would still compile.
                        return TransactionVerifyMpinFragmentArgs(
                            service,
                            id,
                            data,
                            sendMoneySaveAccountFlow,
                            receiverPhone,
                            code,
                            token,
                        )
                    }
                }
            }
        }
    }
}
