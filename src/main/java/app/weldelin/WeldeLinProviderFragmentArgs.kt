/*
 * Holds the navigation arguments for WeldeLinProviderFragment and rebuilds them from a Bundle.
 * fromBundle requires both "provider" and "promoType". A missing key, or a null provider, throws
 * IllegalArgumentException. Provider is checked first, so a bundle that lacks both reports the
 * provider.
 */
package app.weldelin

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import androidx.navigation.NavArgs

data class WeldeLinProviderFragmentArgs(
    val provider: BuyWeldeLinProvider,
    val promoType: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeldeLinProviderFragmentArgs {
            // Sets the class loader so the Bundle can unmarshal the Parcelable or Serializable
            // provider with this module's classes.
            bundle.setClassLoader(WeldeLinProviderFragmentArgs::class.java.classLoader)
            val __provider : BuyWeldeLinProvider?
            if (bundle.containsKey("provider")) {
                // Checked at runtime against the declared type, so a provider class that
                // implements neither interface throws even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java) || Serializable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java)) {
                    __provider = bundle.get("provider") as BuyWeldeLinProvider?
                } else {
                    throw UnsupportedOperationException(BuyWeldeLinProvider::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected too.
                if (__provider == null) {
                    throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
            }
            // containsKey is required because getInt returns 0 for a missing key, which would hide
            // its absence.
            if (bundle.containsKey("promoType")) {
                val __promoType : Int
                __promoType = bundle.getInt("promoType")
                return WeldeLinProviderFragmentArgs(__provider, __promoType)
            } else {
                throw IllegalArgumentException("Required argument \"promoType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
