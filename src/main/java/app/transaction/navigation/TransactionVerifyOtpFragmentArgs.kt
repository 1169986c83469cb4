/*
 * Rebuilds the OTP verification screen's arguments from a Bundle through fromBundle. service, id
 * and data are required, and each throws IllegalArgumentException when absent; the other six
 * values fall back to their defaults. service is checked first and id second. Every optional value
 * is read before data is checked, so a missing data fails only after all other keys pass.
 */
package app.transaction.navigation

import android.os.Bundle
import android.os.Parcelable
import app.callbacks.ClassNameBuilder
import app.zenretra.BundleArgs
import java.io.Serializable
import net.dorromex.transaction_form.domain.TransactionDetails
import androidx.navigation.NavArgs

data class TransactionVerifyOtpFragmentArgs(
    val service: String,
    val id: Int,
    val data: TransactionDetails,
    val receiverPhone: String = "",
    val code: String? = null,
    val token: String? = null,
    val serviceDetail: String? = null,
    val notShowFavorite: Boolean = false,
    val fromFavoriteBiller: Boolean = false,
) : NavArgs {

    override fun toString(): String =
        "TransactionVerifyOTPFragmentArgs(service=$service, id=$id, data=$data, " +
            "receiverPhone=$receiverPhone, code=$code, token=$token, serviceDetail=$serviceDetail, " +
            "notShowFavorite=$notShowFavorite, fromFavoriteBiller=$fromFavoriteBiller)"

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionVerifyOtpFragmentArgs {
            // service presence relies on BundleArgs.containsArgument, while every later key uses
            // containsKey. A false result throws before any other key is read.
            if (!BundleArgs.containsArgument(bundle, "bundle", TransactionVerifyOtpFragmentArgs::class.java, "service")) {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            } else {
                // getString returns null both for a stored null and for a value that is not a
                // String, so either case throws this message.
                val service = bundle.getString("service")
                    ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                // A present receiverPhone holding null throws. Only an absent key gives the empty
                // string.
                val receiverPhone =
                    if (bundle.containsKey("receiverPhone")) bundle.getString("receiverPhone")
                        ?: throw IllegalArgumentException("Argument \"receiverPhone\" is marked as non-null but was passed a null value.")
                    else ""
                if (!bundle.containsKey("id")) {
                    throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
                } else {
                    // A non-Int value under "id" passes containsKey, and getInt then returns 0.
                    val id = bundle.getInt("id")
                    val code =
                        if (bundle.containsKey("code")) bundle.getString("code") else null
                    val token =
                        if (bundle.containsKey("token")) bundle.getString("token") else null
                    // code, token and serviceDetail read as null whether absent or stored as null,
                    // so the two cases cannot be told apart afterwards.
                    val serviceDetail =
                        if (bundle.containsKey("service_detail")) bundle.getString("service_detail") else null

                    // Both flags default to false when absent. "not_show_favorite" and
                    // "fromFavoriteBiller" are the same keys ActionOtpVerifyToReceipt writes.
                    val notShowFavorite =
                        if (bundle.containsKey("not_show_favorite")) bundle.getBoolean("not_show_favorite") else false

                    val fromFavoriteBiller =
                        if (bundle.containsKey("fromFavoriteBiller")) bundle.getBoolean("fromFavoriteBiller") else false


                    if (!bundle.containsKey("data")) {
                        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(
                            TransactionDetails::class.java
                        )
                        && !Serializable::class.java.isAssignableFrom(
                            TransactionDetails::class.java
                        )
                    ) {
                        // Thrown only when TransactionDetails implements neither Parcelable nor
                        // Serializable. The test is on the class and not the stored value.
                        throw UnsupportedOperationException(
                            ClassNameBuilder.build(
                                TransactionDetails::class.java,
                                StringBuilder(),
                                " must implement Parcelable or Serializable or must be an Enum."
                            )
                        )
                    } else {
                        // A stored null reaches the elvis and throws IllegalArgumentException. A
                        // value of another type fails the cast with ClassCastException.
                        val data = bundle["data"] as TransactionDetails?
                            ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                        return TransactionVerifyOtpFragmentArgs(
                            service,
                            id,
                            data,
                            receiverPhone,
                            code,
                            token,
                            serviceDetail,
                            notShowFavorite,
                            fromFavoriteBiller,
                        )
                    }
                }
            }
        }
    }
}
