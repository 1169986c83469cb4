/*
 * Holds the transaction summary screen's arguments and rebuilds them from a navigation Bundle.
 * service, id and data are required. receiverPhone defaults to "" and both flags default to false.
 * code, token and serviceDetail stay null when absent. fromBundle reads the keys in a fixed order
 * and throws on the first rule broken, so data problems are reported only after the other required
 * keys pass.
 */
package app.transactionsummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import net.dorromex.transaction_form.domain.TransactionDetails
import java.io.Serializable

data class TransactionSummaryFragmentArgs(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val receiverPhone: String = "",
    val code: String? = null,
    val token: String? = null,
    val serviceDetail: String? = null,
    val notShowFavorite: Boolean = false,
    val fromFavoriteBiller: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionSummaryFragmentArgs {
            // The Bundle needs the app's class loader so that reading "data" can rebuild the app's
            // TransactionDetails class.
            bundle.setClassLoader(TransactionSummaryFragmentArgs::class.java.classLoader)
            val notShowFavorite: Boolean
            val fromFavoriteBiller: Boolean
            val service: String?
            if (bundle.containsKey("service")) {
                service = bundle.getString("service")
                if (service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }

            val receiverPhone: String?
            if (bundle.containsKey("receiverPhone")) {
                // Only an absent key falls back to "". A key that is present but holds null is
                // rejected.
                receiverPhone = bundle.getString("receiverPhone")
                if (receiverPhone == null) {
                    throw IllegalArgumentException("Argument \"receiverPhone\" is marked as non-null but was passed a null value.")
                }
            } else {
                receiverPhone = ""
            }

            val id: Int
            if (bundle.containsKey("id")) {
                // getInt returns 0 for a missing key, so the containsKey check is what keeps id
                // required.
                id = bundle.getInt("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }

            var code: String? = null
            if (bundle.containsKey("code")) {
                // A present key holding null is accepted here and leaves code null, unlike service
                // and receiverPhone.
                code = bundle.getString("code")
            }

            var token: String? = null
            if (bundle.containsKey("token")) {
                token = bundle.getString("token")
            }

            var serviceDetail: String? = null
            if (bundle.containsKey("service_detail")) {
                serviceDetail = bundle.getString("service_detail")
            }

            if (bundle.containsKey("not_show_favorite")) {
                // The snake_case key matches what the OTP navigation action writes for the same
                // flag.
                notShowFavorite = bundle.getBoolean("not_show_favorite")
            } else {
                notShowFavorite = false
            }

            if (bundle.containsKey("fromFavoriteBiller")) {
                fromFavoriteBiller = bundle.getBoolean("fromFavoriteBiller")
            } else {
                fromFavoriteBiller = false
            }

            // A missing "data" key fails first. Then the class is checked for a storable form.
            // Only then is the stored value read.
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)
                && !Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)
            ) {
                throw UnsupportedOperationException(
                    TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // bundle.get returns the value whether it was stored as a Parcelable or as a
                // Serializable. A stored value of any other type fails this cast with
                // ClassCastException.
                val data = bundle.get("data") as TransactionDetails?
                if (data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                } else {
                    // Arguments are passed by position in constructor order: service, id and data
                    // first, then the five parameters that have defaults.
                    return TransactionSummaryFragmentArgs(
                        service, id, data,
                        receiverPhone, code, token, serviceDetail, notShowFavorite, fromFavoriteBiller
                    )
                }
            }
        }
    }
}
