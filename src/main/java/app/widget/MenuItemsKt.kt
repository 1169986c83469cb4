package app.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import net.dorromex.app.R

/**
 * The color span covers the whole title; the item goes in group 0 at order 0.
 */
fun Menu.addColoredTitle(context: Context, titleText: String, itemId: Int = 0, @ColorRes colorRes: Int = R.color.black1) {
    val title = SpannableString(titleText)
    title.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, title.length, 0)
    this.add(0, itemId, 0, title)
}

fun MenuItem.setupExpandableActionView(context: Context) {
    setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
    actionView = View(context)
    // Returning false from both callbacks suppresses expanding and collapsing, so the placeholder
    // action view is never shown.
    setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return false
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            return false
        }

    })
}
