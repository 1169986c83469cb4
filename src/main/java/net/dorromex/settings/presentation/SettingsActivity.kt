/*
 * Hosts the settings navigation graph and, while the activity lives, registers a Koin module that
 * builds the settings APIs, repositories and view models. onCreate sets the content view and then
 * loads the module, and onDestroy unloads it before the base teardown. The API singles come from
 * factories holding this activity, so each service is made by its createAuthenticatedService.
 */
package net.dorromex.settings.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.views.FragmentContainerBinding
import changempin.ChangeMPinViewModel as DeviceViewModel
import app.devices.LinkedDevicesViewModel
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import notification.NotificationSettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.otp.repository.OtpRepository
import app.otp.network.OtpService
import securityquestions.SecurityQuestionViewModel
import app.settings.SettingsRepository
import settings.SettingsApi

class SettingsActivity : BaseActivity() {

    /**
     * Built on first access, which is the setContentView call in onCreate; it is inflated without
     * a parent, and the cast fails if the layout root is not a ConstraintLayout.
     */
    private val binding: FragmentContainerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // A missing nav_host_fragment stops startup with an exception naming the absent ID.
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            )
        FragmentContainerBinding(view as ConstraintLayout, navHostFragment)
    }

    // Dependencies that exist only while this screen is open
    private val koinModule = module {
        single<SettingsApi>(definition = SettingsRepositoryFactory(this@SettingsActivity))
        // This repository looks up the SettingsApi above, so both must be loaded together.
        single<SettingsRepository>(definition = SettingsManagerFactory(this@SettingsActivity))
        single<OtpService>(definition = AccountServiceFactory(this@SettingsActivity))
        // Resolves the OtpService registered above. Each single is created on its first lookup, not
        // when the module loads.
        single<OtpRepository>(definition = UseCaseFactory)

        viewModel<LinkedDevicesViewModel>(definition = SettingsViewModelFactory)
        viewModel<DeviceViewModel>(definition = DeviceViewModelFactory)
        viewModel<NotificationSettingViewModel>(definition = NotificationViewModelFactory)
        viewModel<SecurityQuestionViewModel>(definition = SecurityViewModelFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        loadKoinModules(koinModule)
    }

    override fun onDestroy() {
        // Unloading drops the singles, so a later settings screen builds fresh services from its
        // own activity.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }

    override fun isSessionTimeoutEnabled(): Boolean = true
}
