/*
 * Rebuilds the request-money screen's navigation arguments from a Bundle. fromBundle reads the one
 * required requestMoneyMethod entry, checks it and wraps it in an args object. It throws rather
 * than returning a partial result.
 */
package requestmoney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.request_money.domain.MenuType

data class RequestMoneyFragmentArgs(
  val requestMoneyMethod: MenuType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RequestMoneyFragmentArgs {
      // The app class loader is set before reading so that a Parcelable or Serializable MenuType
      // stored in the bundle can be unmarshalled.
      bundle.setClassLoader(RequestMoneyFragmentArgs::class.java.getClassLoader())
      val __requestMoneyMethod : MenuType?
      if (bundle.containsKey("requestMoneyMethod")) {
        if (Parcelable::class.java.isAssignableFrom(MenuType::class.java) ||
            Serializable::class.java.isAssignableFrom(MenuType::class.java)) {
          __requestMoneyMethod = bundle.get("requestMoneyMethod") as MenuType?
        } else {
          throw UnsupportedOperationException(MenuType::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a stored null both end in IllegalArgumentException, so a returned
        // object always holds a non-null method.
        if (__requestMoneyMethod == null) {
          throw IllegalArgumentException("Argument \"requestMoneyMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestMoneyMethod\" is missing and does not have an android:defaultValue")
      }
      return RequestMoneyFragmentArgs(__requestMoneyMethod)
    }
  }
}
