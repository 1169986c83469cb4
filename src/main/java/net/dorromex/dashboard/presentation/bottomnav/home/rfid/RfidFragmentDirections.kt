/*
 * Builds the single navigation action from the home screen to the full RFID list; the action
 * carries no arguments.
 */
package net.dorromex.dashboard.presentation.bottomnav.home.rfid

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import net.dorromex.app.R

class RfidFragmentDirections private constructor() {
    companion object {
        fun actionHomeFragmentToViewAllRfidFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_viewAllRfidFragment)
    }
}
