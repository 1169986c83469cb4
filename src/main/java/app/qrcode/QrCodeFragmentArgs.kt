/*
 * Carries the arguments for a QR code destination: a required QrType and an optional amount
 * string. fromBundle rebuilds them from a Bundle, failing fast when the type is missing or null,
 * and leaving the amount null when it is absent.
 */
package app.qrcode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import net.dorromex.qr_code.constant.QrType
import java.io.Serializable

data class QrCodeFragmentArgs(
    val type: QrType,
    val amount: String? = null
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrCodeFragmentArgs {
            // The class loader is set first so the bundle can unpack app-defined classes stored
            // under "type".
            bundle.setClassLoader(QrCodeFragmentArgs::class.java.classLoader)
            val type: QrType?
            if (bundle.containsKey("type")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same result on every call.
                if (Parcelable::class.java.isAssignableFrom(QrType::class.java) ||
                    Serializable::class.java.isAssignableFrom(QrType::class.java)) {
                    type = bundle.get("type") as QrType?
                } else {
                    throw UnsupportedOperationException(QrType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // A missing key and a key stored with a null value both give a null amount.
            val amount: String? = if (bundle.containsKey("amount")) bundle.getString("amount") else null
            return QrCodeFragmentArgs(type, amount)
        }
    }
}
