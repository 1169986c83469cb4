/*
 * Typed arguments for the transaction form screen, rebuilt from a Bundle. fromBundle hands off to
 * a private factory that checks each key. The service and id are required, notShowFavorite
 * defaults to false, and the other values become null when their keys are absent. The Merchant and
 * CashInChannel values are cast out of the bundle after a reflection check that their types are
 * Parcelable or Serializable.
 */
package transactionform.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.Merchant

data class TransactionFormFragmentArgs(
    val service: String,
    val id: Int,
    val notShowFavorite: Boolean,
    val code: String?,
    val logo: String?,
    val data: Merchant?,
    val qrData: String?,
    val serviceDetail: String?,
    val cashInChannel: CashInChannel?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionFormFragmentArgs {
            return ArgsFactory.createFromBundle(bundle)
        }
    }

    private object ArgsFactory {
        @JvmStatic
        fun createFromBundle(bundle: Bundle): TransactionFormFragmentArgs {
            // The class loader is set before any read so that parceled objects such as the
            // merchant and the channel can be unmarshalled with this app's classes.
            bundle.classLoader = TransactionFormFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("service")) {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            // A service key that is present but null is also rejected, because the field is
            // non-null; an empty string passes.
            val service = bundle.getString("service")
                ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
            val notShowFavorite =
                if (bundle.containsKey("not_show_favorite")) bundle.getBoolean("not_show_favorite") else false
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            // getInt runs only after the key check, so a missing id throws instead of quietly
            // becoming 0.
            val id = bundle.getInt("id")
            // The value under "code" is held as type and passed into the code parameter.
            val type = if (bundle.containsKey("code")) bundle.getString("code") else null
            val logo = if (bundle.containsKey("logo")) bundle.getString("logo") else null
            val data: Merchant? = if (bundle.containsKey("data")) {
                if (!Parcelable::class.java.isAssignableFrom(Merchant::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Merchant::class.java)) {
                    throw UnsupportedOperationException(Merchant::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast throws ClassCastException if the "data" entry holds some other type,
                // and a stored null yields a null merchant.
                bundle.get("data") as Merchant?
            } else {
                null
            }
            val qrData = if (bundle.containsKey("qr_data")) bundle.getString("qr_data") else null
            val serviceDetail = if (bundle.containsKey("service_detail")) bundle.getString("service_detail") else null
            val cashInChannel: CashInChannel? = if (bundle.containsKey("cash_in_channel")) {
                if (!Parcelable::class.java.isAssignableFrom(CashInChannel::class.java) &&
                    !Serializable::class.java.isAssignableFrom(CashInChannel::class.java)) {
                    throw UnsupportedOperationException(CashInChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("cash_in_channel") as CashInChannel?
            } else {
                null
            }
            return TransactionFormFragmentArgs(
                service,
                id,
                notShowFavorite,
                type,
                logo,
                data,
                qrData,
                serviceDetail,
                cashInChannel
            )
        }
    }
}
