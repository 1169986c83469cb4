/*
 * Holds the arguments the cash-in screen receives, rebuilt from a navigation Bundle by fromBundle
 * using the same keys the action classes write. cash_in_channel is required and must be non-null.
 * bank_option falls back to 0 and bank_data falls back to null when their keys are absent. A
 * missing channel key and a channel key that maps to null raise different IllegalArgumentException
 * messages, and a channel type that is neither Parcelable nor Serializable raises
 * UnsupportedOperationException.
 */
package app.cashin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.domain.CashInChannel
import java.io.Serializable

data class CashInFragmentArgs(
    val cashInChannel: CashInChannel,
    val bankOption: Int = 0,
    val bankData: BankActionResponse? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashInFragmentArgs {
            // Setting the class loader lets the Bundle unparcel the app's own Parcelable types.
            // Without it, reading the custom objects could fail to resolve their classes.
            bundle.classLoader = CashInFragmentArgs::class.java.classLoader
            val cashInChannel: CashInChannel?
            val bankOption: Int
            if (bundle.containsKey("cash_in_channel")) {
                if (Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CashInChannel::class.java)
                ) {
                    // A key that is present but maps to null is rejected here. A missing key is
                    // handled separately by the final else.
                    cashInChannel = bundle["cash_in_channel"] as CashInChannel?
                    if (cashInChannel == null) {
                        throw IllegalArgumentException("Argument \"cash_in_channel\" is marked as non-null but was passed a null value.")
                    }
                    // For example, a bundle holding only cash_in_channel yields bankOption 0 and
                    // bankData null.
                    bankOption = if (bundle.containsKey("bank_option")) {
                        bundle.getInt("bank_option")
                    } else {
                        0
                    }
                    val bankData: BankActionResponse? = if (bundle.containsKey("bank_data")) {
                        if (Parcelable::class.java.isAssignableFrom(BankActionResponse::class.java) ||
                            Serializable::class.java.isAssignableFrom(BankActionResponse::class.java)
                        ) {
                            // A present key may hold null, because ActionToBankTransactionSummary
                            // writes bank_data even when its bankData is null; that null is kept
                            // as is.
                            bundle["bank_data"] as BankActionResponse?
                        } else {
                            throw UnsupportedOperationException(
                                BankActionResponse::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    } else {
                        null
                    }
                    return CashInFragmentArgs(cashInChannel, bankOption, bankData)
                } else {
                    throw UnsupportedOperationException(
                        CashInChannel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
