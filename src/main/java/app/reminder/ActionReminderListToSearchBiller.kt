/*
 * Navigation action from the reminder list to the biller search screen, which passes a category, a
 * keyboard flag and an add-favourite flag. Every property has a default, so the action can be
 * built with no arguments.
 */
package app.reminder

import android.os.Bundle
import net.dorromex.app.R
import androidx.navigation.NavDirections

public data class ActionReminderListToSearchBiller(
      public val billerCategory: Int = -1,
      public val showKeyboard: Boolean = false,
      public val isFromAddFavouriteBiller: Boolean = false,
) : NavDirections {
  public override val actionId: Int =     R.id.action_reminderListFragment_to_searchBillerFragment

  public override val arguments: Bundle get() {
    val result = Bundle()
    // The keys mix snake_case and camel case, and each one must match the destination's argument
    // name exactly.
    result.putInt("biller_category", this.billerCategory)
    result.putBoolean("show_keyboard", this.showKeyboard)
    result.putBoolean("isFromAddFavouriteBiller", this.isFromAddFavouriteBiller)
    return result
  }

  public fun b(): Int = actionId

  public override fun toString(): String =
      "ActionReminderListFragmentToSearchBillerFragment(billerCategory=$billerCategory, showKeyboard=$showKeyboard, isFromAddFavouriteBiller=$isFromAddFavouriteBiller)"
}
