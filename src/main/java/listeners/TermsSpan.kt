package listeners

import android.text.style.ClickableSpan
import android.view.View
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment

/**
 * The "Terms of Service" words in the registration footer: a tap asks which language to read the
 * terms in.
 */
class TermsSpan(private val fragment: RegisterMobileNumberFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.showLanguageDialog("tos")
    }
}
