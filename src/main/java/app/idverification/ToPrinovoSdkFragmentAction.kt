/*
 * Navigation action from the ID verification selection screen to the Prinovo SDK screen, carrying
 * the token as a string argument.
 */
package app.idverification

import android.os.Bundle

import androidx.navigation.NavDirections

import net.dorromex.app.R

data class ToPrinovoSdkFragmentAction(
    val token: String
): NavDirections{
    override val actionId: Int = R.id.action_idVerificationSelectionFragment_to_prinovoSDKFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // A new Bundle is built on each read; the destination reads the "token" key.
            bundle.putString("token", token)
            return bundle
        }

    override fun toString(): String {
        return "ActionIdVerificationSelectionFragmentToPrinovoSDKFragment(token=$token)"
    }

}
