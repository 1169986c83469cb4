package net.dorromex.ui_lib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import net.dorromex.app.R
import org.koin.java.KoinJavaComponent
import session.prefs.SessionPreferences

/**
 * "Need help?" block listing the support hotlines, mobile numbers and e-mail addresses last saved
 * in the session preferences. Shows only its title when no contacts are stored.
 */
class SupportInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        addLine(context.getString(R.string.label_support_title), true)
        if (!isInEditMode) showContacts()
    }

    /** Re-reads the stored contacts and lists them under the title. */
    fun showContacts() {
        while (childCount > 1) removeViewAt(childCount - 1)
        val contacts = KoinJavaComponent.getKoin().getOrNull<SessionPreferences>()?.getSupportContacts() ?: return
        val hotlines = (listOfNotNull(contacts.hotline) + contacts.hotlines + contacts.phoneNumber).distinct()
        hotlines.forEach { addLine(context.getString(R.string.label_support_hotline, it), false) }
        contacts.mobile.forEach { addLine(context.getString(R.string.label_support_mobile, it), false) }
        contacts.email.forEach { addLine(context.getString(R.string.label_support_email, it), false) }
    }

    private fun addLine(text: String, isTitle: Boolean) {
        val line = TextView(context)
        line.text = text
        line.setTextColor(if (isTitle) 0xFF212121.toInt() else 0xFF424242.toInt())
        if (isTitle) line.setTypeface(line.typeface, android.graphics.Typeface.BOLD)
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
