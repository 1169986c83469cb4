package net.dorromex.auth.presentation.registration.kyc_prompt

import app.base.BaseFragment
import app.zenretra.BackNavigationListener
import com.prinovo.faceliveness.ui.e_2
import net.dorromex.auth.databinding.FragmentKycPromptBinding

class KycPromptFragment :
    BaseFragment<FragmentKycPromptBinding>(
        BindingInflater
    ) {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Returns true unconditionally, so base-class logic reading this flag treats this screen as
     * one where the account already exists.
     */
    override fun isAccountCreated() = true

    override fun setupToolbar() {
        binding.btnLater.setOnClickListener(BackNavigationListener(this, 2))
        binding.btnUpdateNow.setOnClickListener(
            e_2(this, 5)
        )
    }
}
