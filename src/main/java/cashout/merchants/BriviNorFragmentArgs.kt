/*
 * Navigation arguments for the BriviNor screen, read from a Bundle by fromBundle; title and
 * cashOutCategory are both required.
 */
package cashout.merchants

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.core.constant.CashOutCategory

data class BriviNorFragmentArgs(
    val title: String,
    val cashOutCategory: CashOutCategory
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BriviNorFragmentArgs {
            bundle.classLoader = BriviNorFragmentArgs::class.java.classLoader
            // A missing title key or a null title throws IllegalArgumentException.
            val title = if (bundle.containsKey("title")) {
                bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            val cashOutCategory = if (bundle.containsKey("cashOutCategory")) {
                // cashOutCategory is read with an untyped Bundle.get and cast, which is allowed
                // only when CashOutCategory is Parcelable or Serializable; enums are Serializable,
                // so they pass, and any other type throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CashOutCategory::class.java) || Serializable::class.java.isAssignableFrom(CashOutCategory::class.java))
                    // A present key holding null still fails with IllegalArgumentException, and a
                    // value of another type fails the cast with ClassCastException.
                    bundle.get("cashOutCategory") as CashOutCategory? ?: throw IllegalArgumentException("Argument \"cashOutCategory\" is marked as non-null but was passed a null value.")
                else throw UnsupportedOperationException("${CashOutCategory::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else throw IllegalArgumentException("Required argument \"cashOutCategory\" is missing and does not have an android:defaultValue")
            return BriviNorFragmentArgs(title, cashOutCategory)
        }
    }
}
