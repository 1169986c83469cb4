/*
 * Shows the account-created confirmation. setupToolbar fills the header, message and button texts
 * from string resources. It gives the button a ClickHandler built with this fragment and case 2.
 * The AuthViewModel comes from the activity, and intentRouter wraps it lazily, so no IntentRouter
 * exists until intentRouter.value is first read.
 */
package net.dorromex.auth.presentation.registration.account_created

import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import auth.presentation.AuthViewModel
import auth.presentation.ClickHandler
import auth.presentation.IntentRouter
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentAccountCreatedBinding

class AccountCreatedFragment :
    BaseFragment<FragmentAccountCreatedBinding>(
        BindingInflater
    ) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val viewModel: AuthViewModel by activityViewModels()

    /** Routes the launch intent once the new account is ready (the button's ClickHandler 2). */
    @JvmField
    val intentRouter = lazy { IntentRouter(viewModel) }

    override fun setupToolbar() {
        binding.tvMessageHeader.text =
            getString(R.string.label_account_has_been_created)
        binding.tvMessage.text =
            getString(R.string.label_account_create_success_message)
        binding.btnGetStarted.text =
            getString(R.string.label_let_s_get_started)
        binding.btnGetStarted.setOnClickListener(ClickHandler(this, 2))
    }
}
