package listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

/**
 * From registration to the full text of one document (type "tos" or "privacy") in the chosen
 * language, read-only.
 */
data class RegisterTypeEvent(
    val language: String,
    val type: String,
    val viewOnly: Boolean = true
) : NavDirections {

    override val actionId: Int = R.id.action_registerMobileNumberFragment_to_termsOfServiceFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("language", language)
            putString("type", type)
            putBoolean("view_only", viewOnly)
        }
}
