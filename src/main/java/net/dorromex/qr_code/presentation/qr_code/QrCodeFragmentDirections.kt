/*
 * Builds the navigation action from the QR code screen to the amount screen, with the amount
 * carried as a Bundle argument.
 */
package net.dorromex.qr_code.presentation.qr_code

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

class QrCodeFragmentDirections private constructor() {

    /**
     * Opens the amount screen, prefilled with the amount already on the QR code (if any).
     */
    data class ActionQrCodeFragmentToAddAmountFragment(val amount: String?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_qrCodeFragment_to_addAmountFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null amount is still stored under the "amount" key, so the argument is present
                // with a null value.
                result.putString("amount", this.amount)
                return result
            }
    }

    companion object {
        fun actionQrCodeFragmentToAddAmountFragment(amount: String?): NavDirections =
            ActionQrCodeFragmentToAddAmountFragment(amount)
    }
}
