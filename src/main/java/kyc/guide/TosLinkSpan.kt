/*
 * Clickable text span that opens the fragment's language dialog with type "tos" when tapped, and
 * draws the link bold, underlined and in the accent color.
 */
package kyc.guide

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import net.dorromex.app.R
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment

class TosLinkSpan(private val fragment: KycGuideFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.showLanguageDialog("tos")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.typeface = Typeface.DEFAULT_BOLD
        ds.isUnderlineText = true
        // requireContext throws if the fragment is not attached, so this span should be drawn only
        // while its fragment is attached.
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent)
    }
}
