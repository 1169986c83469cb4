/*
 * Rebuilds the no-account send-money screen's arguments from a Bundle. fromBundle checks the keys
 * in turn: service, id, code, then data. It throws on the first required key that is missing or
 * null, so a bundle that lacks both service and data reports only service. The code key is
 * optional and falls back to null.
 */
package transactionform

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.transaction_form.domain.TransactionDetails

data class SendMoneyNoAccountFragmentArgs(
  val service: String,
  val id: Int,
  val data: TransactionDetails,
  val code: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SendMoneyNoAccountFragmentArgs {
      bundle.setClassLoader(SendMoneyNoAccountFragmentArgs::class.java.getClassLoader())
      val __service : String?
      if (bundle.containsKey("service")) {
        __service = bundle.getString("service")
        if (__service == null) {
          throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
      }
      val __id : Int
      if (bundle.containsKey("id")) {
        // If the id key holds a value of another type, getInt returns 0 instead of failing.
        __id = bundle.getInt("id")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __code : String?
      if (bundle.containsKey("code")) {
        // A code key stored with a null value is accepted here, unlike service and data.
        __code = bundle.getString("code")
      } else {
        __code = null
      }
      val __data : TransactionDetails?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          // If the bundle holds some other type under data, this cast throws ClassCastException.
          __data = bundle.get("data") as TransactionDetails?
        } else {
          throw UnsupportedOperationException(TransactionDetails::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes data before code, the reverse of the order they are read in.
      return SendMoneyNoAccountFragmentArgs(__service, __id, __data, __code)
    }
  }
}
