package net.dorromex.auth.presentation

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.api.CommonApi
import app.api.MpinValidationApi
import app.api.RegisterApi
import app.api.ResetMpinApi
import app.api.TermsApi
import app.api.WalkthroughApi
import app.auth.mpinlogin.MpinLoginViewModel
import app.callbacks.DispatchingCallback
import app.callbacks2.CallbackDispatcher
import app.clicks.SetupMpinViewModel
import app.kyc.listeners.TermsOfServiceViewModel
import app.marketing.MarketingDialogFragment
import app.walkthrough.WalkthroughViewModel
import app.zenretra.ZenreTraViewModel
import auth.api.MobileAuthApi
import auth.api.UserApi
import auth.login.LoginViewModel
import auth.presentation.AuthViewModel
import auth.presentation.ClickHandler
import auth.repository.AuthRepository
import auth.repository.LoginRepository
import auth.repository.RegisterRepository
import auth.repository.TermsOfServiceRepository
import auth.repository.WalkthroughRepository
import auth.repository.ZenreTraRepository
import listeners.RegisterMobileViewModel
import net.dorromex.app.R
import net.dorromex.auth.databinding.ActivityAuthBinding
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.auth.viewmodel.AuthViewModel as OtpVerificationViewModel

/**
 * The launcher. It hosts the auth graph (walkthrough, login, MPIN login, registration, OTP,
 * MPIN set-up, forgotten MPIN and terms), decides where the graph starts from the stored number,
 * and hands over to the dashboard once the user is authenticated.
 */
class AuthActivity : BaseActivity() {

    // Nobody is logged in yet on these screens, so there is no session to time out.
    override fun isSessionTimeoutEnabled() = false

    /**
     * Set as the content view by the start routing (DispatchingCallback kind 14), which then
     * looks up the nav host inside it.
     */
    val binding = lazy { ActivityAuthBinding.inflate(layoutInflater) }

    val viewModel: AuthViewModel by viewModel()

    private val forceUpdateDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_update_required))
            .setMessage(getString(R.string.message_update_required))
            // Not cancelable: the only way on is the store page.
            .setCancelable(false)
            .setPositiveButton(getString(R.string.label_update), null)
            .create()
    }

    // The screens of this activity resolve their view models and repositories from here. Calls
    // made before login go through the plain client; UserApi and MobileAuthApi also serve calls
    // made after login, so they use the client that adds the stored token. Those two are named:
    // the dashboard and cash-in modules declare UserApi too, and Koin unloads definitions by
    // type and name, so an unnamed one would be dropped when the other activity goes away.
    private val authQualifier = named("singleton_defined_in_auth")

    private val authModule = module {
        single { createRetrofitService(CommonApi::class.java) }
        single { createRetrofitService(WalkthroughApi::class.java) }
        single { createRetrofitService(MpinValidationApi::class.java) }
        single { createRetrofitService(RegisterApi::class.java) }
        single { createRetrofitService(ResetMpinApi::class.java) }
        single { createAuthenticatedService(TermsApi::class.java) }
        single(authQualifier) { createAuthenticatedService(UserApi::class.java) }
        single(authQualifier) { createAuthenticatedService(MobileAuthApi::class.java) }

        single { AuthRepository(get(authQualifier), get(), get()) }
        single { LoginRepository(get(), get(authQualifier), get(authQualifier), get(), get()) }
        single { RegisterRepository(get(), get()) }
        single { ZenreTraRepository(get(), get()) }
        single { TermsOfServiceRepository(get()) }
        single { WalkthroughRepository(get()) }

        viewModel { AuthViewModel(get()) }
        viewModel { WalkthroughViewModel(get()) }
        viewModel { LoginViewModel(get()) }
        viewModel { MpinLoginViewModel(get()) }
        viewModel { OtpVerificationViewModel(get(), get(), get()) }
        viewModel { RegisterMobileViewModel(get()) }
        viewModel { SetupMpinViewModel(get(), get()) }
        viewModel { ZenreTraViewModel(get()) }
        viewModel { TermsOfServiceViewModel(get()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before the nav host exists, so its first screen can resolve its view model.
        loadKoinModules(authModule)

        // A stored number opens the MPIN screen (or resumes a pending cash-in from a bank app's
        // link); without one the graph stays on the walkthrough.
        viewModel.storedCredentials.observe(this, DispatchingCallback(this, 14))
        // A successful login posts the deep link or notification to open, then the dashboard
        // takes over.
        viewModel.notification.observe(this, CallbackDispatcher(this, 12))

        collectFlowInActivity(this, false, viewModel.forceUpdate) { required ->
            if (required && !forceUpdateDialog.isShowing) {
                forceUpdateDialog.show()
                // Replaces the default button handling, so the dialog stays up after the store
                // opens.
                forceUpdateDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(ClickHandler(this, 0))
            }
        }
        collectFlowInActivity(this, false, viewModel.banner) { banner ->
            banner?.let { MarketingDialogFragment(it).showIfActive(supportFragmentManager) }
        }

        viewModel.loadLaunchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(authModule)
    }
}
