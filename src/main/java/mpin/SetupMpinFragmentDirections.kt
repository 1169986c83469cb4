package mpin

import androidx.navigation.NavDirections
import app.clicks.ActionSetupMpinFragmentSelf
import net.dorromex.auth.domain.AuthFlow

/** MPIN set-up opens itself again with the first entry as pin, to have it confirmed. */
class SetupMpinFragmentDirections private constructor() {
    companion object {
        fun actionSetupMpinFragmentSelf(data: AuthFlow, pin: String?): NavDirections =
            ActionSetupMpinFragmentSelf(data, pin)
    }
}
