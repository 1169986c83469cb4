/*
 * Rebuilds the personal-information screen's arguments from a navigation Bundle by reading the
 * countries and nationalities parcelable arrays. It throws IllegalArgumentException when either
 * key is absent or holds null, so both arrays are always non-null on return.
 */
package kyc.personalinfo

import android.os.Bundle
import androidx.navigation.NavArgs
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality

data class PersonalInformationFragmentArgs(
  val countries: Array<Country>,
  val nationalities: Array<Nationality>
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PersonalInformationFragmentArgs {
      // The class loader is set first so the Bundle can unparcel Country and Nationality objects.
      bundle.classLoader = PersonalInformationFragmentArgs::class.java.classLoader
      val __countries : Array<Country>?
      if (bundle.containsKey("countries")) {
        val __array = bundle.getParcelableArray("countries")
        if (__array != null) {
          // getParcelableArray returns Parcelable elements, so each one is cast individually. An
          // element of another type throws ClassCastException.
          __countries = Array<Country>(__array.size){__array[it] as Country}
        } else {
          __countries = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"countries\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null is rejected separately from a missing key, with its
      // own message.
      if (__countries == null) {
        throw IllegalArgumentException("Argument \"countries\" is marked as non-null but was passed a null value.")
      }
      val __nationalities : Array<Nationality>?
      if (bundle.containsKey("nationalities")) {
        val __array = bundle.getParcelableArray("nationalities")
        if (__array != null) {
          __nationalities = Array<Nationality>(__array.size){__array[it] as Nationality}
        } else {
          __nationalities = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"nationalities\" is missing and does not have an android:defaultValue")
      }
      if (__nationalities == null) {
        throw IllegalArgumentException("Argument \"nationalities\" is marked as non-null but was passed a null value.")
      }
      return PersonalInformationFragmentArgs(__countries, __nationalities)
    }
  }
}
