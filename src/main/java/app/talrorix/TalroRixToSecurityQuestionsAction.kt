/*
 * Navigation action to the security questions screen carrying one boolean argument; equality and
 * hash depend only on that flag, so two actions with the same flag compare equal.
 */
package app.talrorix

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

class TalroRixToSecurityQuestionsAction(val isStepViewVisible: Boolean = true) : NavDirections {
  override val actionId: Int = R.id.action_talroRixFragment_to_securityQuestionsFragment
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A new Bundle is built on each read, so callers get a fresh copy of the argument.
      result.putBoolean("is_step_view_visible", this.isStepViewVisible)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TalroRixToSecurityQuestionsAction) return false
    if (this.isStepViewVisible != other.isStepViewVisible) return false

    return true
  }

  override fun hashCode(): Int {
    // Gives 1 for true and 0 for false, which keeps equal actions at equal hashes.
    return if (this.isStepViewVisible) 1 else 0
  }

  override fun toString(): String =
    "ActionTalroRixFragmentToSecurityQuestionsFragment(isStepViewVisible=$isStepViewVisible)"
}
