/*
 * Navigation action from the reminder list to the create/edit reminder screen, which passes an id,
 * an optional logo and a flow as Bundle arguments.
 */
package app.reminder

import android.os.Bundle
import net.dorromex.app.R
import androidx.navigation.NavDirections

public data class ActionReminderListToCreateEdit(
      public val id: Int,
      public val logo: String?,
      public val flow: String,
) : NavDirections {
  public override val actionId: Int =     R.id.action_reminderListFragment_to_createEditReminderFragment

  /**
   * Builds a new Bundle on each read, and logo may be stored as null; each key must match the
   * argument name the destination reads.
   */
  public override val arguments: Bundle get() {
    val result = Bundle()
    result.putInt("id", this.id)
    result.putString("logo", this.logo)
    result.putString("flow", this.flow)
    return result
  }

  public fun b(): Int = actionId

  public override fun toString(): String =
      "ActionReminderListFragmentToCreateEditReminderFragment(id=$id, logo=$logo, flow=$flow)"
}
