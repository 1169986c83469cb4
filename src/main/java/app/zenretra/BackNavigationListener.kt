package app.zenretra

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.form.formatMobileNumber
import net.dorromex.auth.presentation.registration.kyc_prompt.KycPromptFragment
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment

/**
 * Click listener shared by several screens; kind picks what the click does. Kinds 2 and 3 belong
 * to registration; every other kind goes back one screen (closing the activity when its graph has
 * nothing to go back to).
 */
class BackNavigationListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                // "Later" on the upgrade prompt: the new account is already logged in, so the
                // dashboard takes over.
                val fragment = target as KycPromptFragment
                fragment.authViewModel.processAuthenticationSucceed(fragment.requireActivity().intent)
            }
            3 -> {
                // "Send OTP" on registration: the number, without its spacing, gets the
                // registration code.
                val fragment = target as RegisterMobileNumberFragment
                val mobile = formatMobileNumber(fragment.binding.etMobileNumber.text.toString()).orEmpty()
                fragment.viewModel.requestOtp(mobile)
            }
            else -> {
                val fragment = target as Fragment
                if (!NavHostFragment.findNavController(fragment).navigateUp()) {
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
