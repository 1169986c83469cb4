/*
 * Rebuilds the BriviNor destination's arguments from a Bundle, and promoType must be present.
 */
package app.brivinor

import android.os.Bundle
import androidx.navigation.NavArgs

data class BriviNorFragmentArgs(
    val promoType: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BriviNorFragmentArgs {
            bundle.classLoader = BriviNorFragmentArgs::class.java.classLoader
            val __promoType: Int
            // getInt returns 0 for a missing key, so containsKey is what separates a real 0 from
            // an absent value, and an absent value throws.
            if (bundle.containsKey("promoType")) {
                __promoType = bundle.getInt("promoType")
            } else {
                throw IllegalArgumentException("Required argument \"promoType\" is missing and does not have an android:defaultValue")
            }
            return BriviNorFragmentArgs(__promoType)
        }
    }
}
