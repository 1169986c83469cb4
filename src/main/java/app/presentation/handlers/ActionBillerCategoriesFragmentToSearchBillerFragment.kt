/*
 * Navigation action from the biller categories screen to biller search; it carries a category id
 * (default -1), a show-keyboard flag and an add-favourite flag, which arguments packs into a
 * Bundle under fixed keys.
 */
package app.presentation.handlers

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionBillerCategoriesFragmentToSearchBillerFragment(
    val billerCategory: Int = -1,
    val showKeyboard: Boolean = false,
    val isFromAddFavouriteBiller: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.action_billerCategoriesFragment_to_searchBillerFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("biller_category", billerCategory)
            putBoolean("show_keyboard", showKeyboard)
            putBoolean("isFromAddFavouriteBiller", isFromAddFavouriteBiller)
        }
}
