/*
 * Reads the BriviNor destination's arguments back out of a Bundle and turns a missing or null
 * value into an IllegalArgumentException, so the fragment gets a title and cash-in type that are
 * both non-null. The keys read here, "title" and "cashInType", must match the ones the sender
 * writes.
 */
package app.cashin2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.core.constant.CashInType
import androidx.navigation.NavArgs

data class BriviNorFragmentArgs(
    val title: String,
    val cashInType: CashInType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BriviNorFragmentArgs {
            // Setting the class loader first lets the Bundle rebuild the app's own Parcelable
            // classes when it unparcels on the first read.
            bundle.classLoader = BriviNorFragmentArgs::class.java.classLoader
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __cashInType: CashInType?
            if (bundle.containsKey("cashInType")) {
                if (Parcelable::class.java.isAssignableFrom(CashInType::class.java) || Serializable::class.java.isAssignableFrom(
                        CashInType::class.java
                    )
                ) {
                    // The untyped get returns whatever was stored. A value of another class fails
                    // this cast with ClassCastException, not IllegalArgumentException.
                    __cashInType = bundle["cashInType"] as CashInType?
                } else {
                    throw UnsupportedOperationException(
                        "${CashInType::class.java} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__cashInType == null) {
                    throw IllegalArgumentException("Argument \"cashInType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cashInType\" is missing and does not have an android:defaultValue")
            }
            return BriviNorFragmentArgs(__title, __cashInType)
        }
    }
}
