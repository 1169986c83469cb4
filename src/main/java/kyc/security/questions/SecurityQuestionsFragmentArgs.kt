/*
 * Navigation arguments for the security-questions screen, carrying one flag, isStepViewVisible,
 * which defaults to true. fromBundle rebuilds the object from a Bundle, and equals, hashCode and
 * toString depend only on that flag.
 */
package kyc.security.questions

import android.os.Bundle
import androidx.navigation.NavArgs

class SecurityQuestionsFragmentArgs(
  public val isStepViewVisible: Boolean = true,
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as SecurityQuestionsFragmentArgs

    if (isStepViewVisible != other.isStepViewVisible) return false

    return true
  }

  override fun hashCode(): Int {
    // Gives 1 for true and 0 for false, so equal arguments always share a hash code.
    var result = if (isStepViewVisible) 1 else 0
    return result
  }

  override fun toString(): String {
    return "SecurityQuestionsFragmentArgs(isStepViewVisible=$isStepViewVisible)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SecurityQuestionsFragmentArgs {
      bundle.classLoader = SecurityQuestionsFragmentArgs::class.java.classLoader
      val __isStepViewVisible : Boolean
      // A missing key falls back to true, the same as the constructor default.
      if (bundle.containsKey("is_step_view_visible")) {
        __isStepViewVisible = bundle.getBoolean("is_step_view_visible")
      } else {
        __isStepViewVisible = true
      }
      return SecurityQuestionsFragmentArgs(__isStepViewVisible)
    }
  }
}
