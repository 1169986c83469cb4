/*
 * Menu helpers: addColoredTitle adds an item whose whole title is tinted with a colour resource,
 * two wrappers pick its defaults from a bit mask, and setupExpandableActionView gives an item an
 * empty, collapsible action view.
 */
@file:JvmName("MenuItemsKt")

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

fun Menu.addColoredTitle(context: Context, titleText: String, itemId: Int = 0, @ColorRes colorRes: Int = R.color.black1) {
    val title = SpannableString(titleText)
    // The span runs from index 0 to the full length, so every character takes the colour.
    title.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, title.length, 0)
    // Passing the SpannableString as the title keeps the span; group and order are both 0.
    this.add(0, itemId, 0, title)
}

/**
 * addColoredTitle's $default form, as decompiled Java calls it: mask bit 4 takes the default
 * itemId (0) and bit 8 the default colour (R.color.black1).
 */
fun addColoredTitleWithDefaults(menu: Menu, context: Context, title: String, itemId: Int, @ColorRes colorRes: Int, mask: Int) =
    menu.addColoredTitle(
        context, title,
        if (mask and 4 != 0) 0 else itemId,
        if (mask and 8 != 0) R.color.black1 else colorRes
    )

/** The same $default form under its other decompiled name. */
fun addMenuItem(menu: Menu, context: Context, title: String, itemId: Int, @ColorRes colorRes: Int, mask: Int) =
    addColoredTitleWithDefaults(menu, context, title, itemId, colorRes, mask)

fun MenuItem.setupExpandableActionView(context: Context) {
    setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
    // A bare View with no content becomes the action view.
    actionView = View(context)
    // Both callbacks return false, which OnActionExpandListener treats as refusing the expand or
    // collapse.
    setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return false
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            return false
        }

    })
}
