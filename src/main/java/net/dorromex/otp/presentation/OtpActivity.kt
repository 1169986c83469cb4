/*
 * Shows the OTP screen and keeps its Koin definitions registered only between onCreate and
 * onDestroy. The module builds one OtpRepository over an authenticated OtpService and
 * SessionPreferences, and a VerifyOtpViewModel that gets that repository by its qualifier.
 */
package net.dorromex.otp.presentation

import android.os.Bundle
import databinding.ActivityOtpBinding
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.otp.repository.OtpRepository
import app.otp.network.OtpService
import session.prefs.SessionPreferences
import app.otp.listeners.VerifyOtpViewModel

class OtpActivity : BaseActivity() {

    // Definitions for the OTP flow, loaded only while this activity is alive
    private val otpModule = module(createdAtStart = false) {
        // The viewModel definition below asks for the repository by this same qualifier, so the
        // two names must match.
        single(named("singleton_defined_in_otp")) {
            OtpRepository(createAuthenticatedService(OtpService::class.java), get<SessionPreferences>())
        }
        viewModel {
            VerifyOtpViewModel(get<OtpRepository>(named("singleton_defined_in_otp")))
        }
    }

    private val binding by lazy { ActivityOtpBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(otpModule)
        setContentView(binding.root)
    }

    override fun isSessionTimeoutEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Unloading before super.onDestroy drops the single repository, so a later OtpActivity
        // builds a new one.
        unloadKoinModules(otpModule)
        super.onDestroy()
    }
}
