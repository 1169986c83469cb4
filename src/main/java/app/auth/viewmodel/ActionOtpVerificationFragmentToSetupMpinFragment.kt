/*
 * Navigation directions from the OTP verification screen to the MPIN setup screen. They carry a
 * required AuthFlow and an optional pin. Each read of arguments builds a new Bundle, and equals
 * and hashCode compare both fields.
 */
package app.auth.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import java.io.Serializable

class ActionOtpVerificationFragmentToSetupMpinFragment(
      val data: AuthFlow,
      val pin: String?
) : NavDirections {
  override val actionId: Int = R.id.action_otpVerificationFragment_to_setupMpinFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked first, so an AuthFlow that implements both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(AuthFlow::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        // When AuthFlow implements neither interface, every read of arguments throws here.
        throw UnsupportedOperationException(AuthFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null pin is still written under "pin" as a null string.
      result.putString("pin", this.pin)
      return result
    }

  override fun hashCode(): Int {
    var result = data.hashCode()
    // A null pin contributes 0 to the hash.
    result = 31 * result + (pin?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionOtpVerificationFragmentToSetupMpinFragment) return false
    if (this.data != other.data) return false
    if (this.pin != other.pin) return false
    return true
  }

  override fun toString(): String = "ActionOtpVerificationFragmentToSetupMpinFragment(data=$data, pin=$pin)"
}
