package menu

import android.content.Context
import android.view.Menu
import androidx.annotation.ColorRes
import net.dorromex.app.R
import app.widget.addColoredTitle as addTitle

/** Adds a menu item whose title is drawn in colorRes. */
fun Menu.addColoredTitle(context: Context, titleText: String, itemId: Int = 0, @ColorRes colorRes: Int = R.color.black1) =
    addTitle(context, titleText, itemId, colorRes)
