/*
 * Navigation action from the ID verification selection screen to the Prinovo SecureMe screen,
 * passing the session URL as a string argument.
 */
package app.idverification

import android.os.Bundle

import androidx.navigation.NavDirections

import net.dorromex.app.R

data class ToPrinovoSecureMeFragmentAction(
    val sessionUrl: String
): NavDirections{
    override val actionId: Int = R.id.action_idVerificationSelectionFragment_to_prinovoSecureMeFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // A new Bundle is built on each read; the destination must read the "session_url" key.
            bundle.putString("session_url", sessionUrl)
            return bundle
        }

    override fun toString(): String {
        return "ActionIdVerificationSelectionFragmentToPrinovoSecureMeFragment(sessionUrl=$sessionUrl)"
    }

}
