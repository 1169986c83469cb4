package image

import androidx.appcompat.widget.AppCompatImageView
import app.form.input.loadMerchantLogo as loadLogo
import net.dorromex.transaction_form.domain.Merchant

/** Shows merchant's logo: its bundled drawable when it has one, else its logo URL. */
fun AppCompatImageView.loadMerchantLogo(merchant: Merchant) = loadLogo(merchant)
