/*
 * Holds the arguments of the transaction receipt screen and rebuilds them from a Bundle.
 * fromBundle reads each key only if it is present, and otherwise uses the constructor's defaults:
 * service "PAY_BILLS", both flags false, the rest null. A present "service" key holding null
 * throws IllegalArgumentException, while code, data and originalData accept null. The two
 * TransactionDetails values are read with Bundle.get and cast, after a class-level check that
 * TransactionDetails implements Parcelable or Serializable.
 */
package app.transaction.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.transaction_form.domain.TransactionDetails

data class TransactionReceiptArgs(
    val service: String = "PAY_BILLS",
    val code: String? = null,
    val data: TransactionDetails? = null,
    val notShowFavorite: Boolean = false,
    val originalData: TransactionDetails? = null,
    val fromFavoriteBiller: Boolean = false
) : NavArgs {

    /**
     * The label reads TransactionReceiptFragmentArgs, not the class name.
     */
    override fun toString(): String =
        "TransactionReceiptFragmentArgs(service=$service, code=$code, data=$data, notShowFavorite=$notShowFavorite, originalData=$originalData, fromFavoriteBiller=$fromFavoriteBiller)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionReceiptArgs {
            // Setting the app's class loader lets the bundle unmarshal parcelable values of app
            // classes such as TransactionDetails.
            bundle.setClassLoader(TransactionReceiptArgs::class.java.classLoader)
            val service: String = if (bundle.containsKey("service")) {
                bundle.getString("service")
                    ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
            } else {
                "PAY_BILLS"
            }

            val code: String? = if (bundle.containsKey("code")) {
                bundle.getString("code")
            } else {
                null
            }

            // Both branches of the inner when perform the same get. The check only rejects a class
            // that implements neither interface, and it then throws whenever the key is present,
            // even if the value is null.
            val data: TransactionDetails? = when {
                bundle.containsKey("data") -> {
                    val d = when {
                        Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ->
                            bundle.get("data")
                        Serializable::class.java.isAssignableFrom(TransactionDetails::class.java) ->
                            bundle.get("data")
                        else -> throw UnsupportedOperationException(
                            TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    // The nullable cast turns a stored null into null. A value of any other type
                    // throws ClassCastException.
                    d as TransactionDetails?
                }

                else -> null
            }

            val notShowFavorite: Boolean
            // The bundle key is snake_case, unlike the property name, so whoever writes the bundle
            // must use "not_show_favorite".
            notShowFavorite = if (bundle.containsKey("not_show_favorite")) {
                // getBoolean returns false if the stored value is not a Boolean.
                bundle.getBoolean("not_show_favorite")
            } else {
                false
            }

            val originalData: TransactionDetails? = when {
                bundle.containsKey("originalData") -> {
                    val d = when {
                        Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ->
                            bundle.get("originalData")
                        Serializable::class.java.isAssignableFrom(TransactionDetails::class.java) ->
                            bundle.get("originalData")
                        else -> throw UnsupportedOperationException(
                            TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    // The nullable cast turns a stored null into null. A value of any other type
                    // throws ClassCastException.
                    d as TransactionDetails?
                }

                else -> null
            }

            val fromFavoriteBiller: Boolean = if (bundle.containsKey("fromFavoriteBiller")) {
                bundle.getBoolean("fromFavoriteBiller")
            } else {
                false
            }

            // The arguments are positional and must follow the constructor's order, so reordering
            // the properties would swap same-typed values such as data and originalData.
            return TransactionReceiptArgs(service, code, data, notShowFavorite, originalData, fromFavoriteBiller)
        }
    }
}
