/*
 * Shows the prompt offered once an account exists. "Later" gets a BackNavigationListener and
 * "Update now" a ClickRouter, each built with this fragment and a case number (2 and 5).
 * isAccountCreated() returns true for this screen.
 */
package net.dorromex.auth.presentation.registration.kyc_prompt

import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import auth.presentation.AuthViewModel
import app.zenretra.BackNavigationListener
import com.prinovo.faceliveness.ui.ClickRouter
import net.dorromex.auth.databinding.FragmentKycPromptBinding

class KycPromptFragment :
    BaseFragment<FragmentKycPromptBinding>(
        BindingInflater
    ) {

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun isAccountCreated() = true

    /** The activity's login state; "Later" finishes the login with it. */
    val authViewModel: AuthViewModel by activityViewModels()

    override fun setupToolbar() {
        binding.btnLater.setOnClickListener(BackNavigationListener(this, 2))
        binding.btnUpdateNow.setOnClickListener(
            ClickRouter(this, 5)
        )
    }
}
