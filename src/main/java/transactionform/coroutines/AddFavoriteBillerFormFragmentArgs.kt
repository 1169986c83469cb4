/*
 * Navigation arguments for a fragment: an optional Merchant under the bundle key "data" and
 * optional TransactionDetails under "transactiondetail". fromBundle rebuilds both from a Bundle,
 * and each key yields null when it is absent.
 */
package transactionform.coroutines

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

import androidx.navigation.NavArgs
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails

data class AddFavoriteBillerFormFragmentArgs(val data: Merchant? = null, val transactiondetail: TransactionDetails? = null) : NavArgs {
    /** The details carried over from the paid transaction (transactiondetail). */
    val transactionDetails: TransactionDetails? get() = transactiondetail

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddFavoriteBillerFormFragmentArgs {
            // The class loader is set before any read so that the bundle can unmarshal the app's
            // own parcelable classes.
            bundle.setClassLoader(AddFavoriteBillerFormFragmentArgs::class.java.classLoader)
            var merchant: Merchant? = null
            if (bundle.containsKey("data")) {
                // The check depends only on the class and not on the bundle, so it either throws
                // for every bundle that holds the key or for none.
                if (!Parcelable::class.java.isAssignableFrom(Merchant::class.java) && !Serializable::class.java.isAssignableFrom(
                        Merchant::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${Merchant::class.java?.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key present with a null value also gives null, and a value of any other type
                // makes the cast throw ClassCastException.
                merchant = bundle["data"] as Merchant?
            }

            var transactionDetails: TransactionDetails? = null
            if (bundle.containsKey("transactiondetail")) {
                if (!Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) && !Serializable::class.java.isAssignableFrom(
                        TransactionDetails::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${TransactionDetails::class.java?.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                transactionDetails = bundle["transactiondetail"] as TransactionDetails?
            }

            return AddFavoriteBillerFormFragmentArgs(merchant, transactionDetails)
        }
    }
}
