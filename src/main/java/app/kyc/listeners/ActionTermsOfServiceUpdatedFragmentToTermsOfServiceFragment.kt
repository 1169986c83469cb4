/*
 * Navigation action from the updated-terms screen to the terms screen, passing language, type and
 * the view-only flag in a bundle.
 */
package app.kyc.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment(
    val language: String,
    val type: String,
    val viewOnly: Boolean = true
) : NavDirections {

    override val actionId: Int = R.id.action_termsOfServiceUpdatedFragment_to_termsOfServiceFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("language", this.language)
            result.putString("type", this.type)
            // Stored under "view_only", the key TermsOfServiceFragmentArgs reads back; viewOnly
            // defaults to true.
            result.putBoolean("view_only", this.viewOnly)
            return result
        }
}
