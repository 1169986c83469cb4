package app.kyc.listeners

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import net.dorromex.app.R
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment

/**
 * Clickable text span that opens the updated-terms fragment's language chooser for "tos", and
 * draws itself bold, underlined and in the accent color.
 */
class TermsOfServiceLinkSpan(private val fragment: TermsOfServiceUpdatedFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.showLanguageChooser("tos")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.typeface = Typeface.DEFAULT_BOLD
        ds.isUnderlineText = true
        // Needs the fragment attached, since requireContext throws otherwise.
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent)
    }
}
