/*
 * Holds the AuthFlow handed to the OTP verification screen and rebuilds it from a navigation
 * Bundle. Equality and hash depend only on data.
 */
package app.auth.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import net.dorromex.auth.domain.AuthFlow
import java.io.Serializable

class OtpVerificationFragmentArgs(
  val data: AuthFlow
) : NavArgs {
  /** The flow the code confirms, under the name the OTP screen reads it by. */
  val authFlow: AuthFlow get() = data

  override fun hashCode(): Int {
    var result = data.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OtpVerificationFragmentArgs) return false
    if (data != other.data) return false
    return true
  }

  override fun toString(): String = "OtpVerificationFragmentArgs(data=$data)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OtpVerificationFragmentArgs {
      // The Bundle needs this class's loader to restore a Parcelable or Serializable AuthFlow.
      bundle.setClassLoader(OtpVerificationFragmentArgs::class.java.classLoader)
      // There is no default value, so a Bundle without "data" is rejected.
      if (!bundle.containsKey("data")) {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // The same type rule used when the Bundle is written: AuthFlow must implement Parcelable or
      // Serializable.
      if (!Parcelable::class.java.isAssignableFrom(AuthFlow::class.java) && !Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
        throw UnsupportedOperationException(AuthFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A value stored as null passes the key check above, so it is rejected separately below.
      val data = bundle.get("data") as AuthFlow?
      if (data == null) {
        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
      }
      return OtpVerificationFragmentArgs(data)
    }
  }
}
