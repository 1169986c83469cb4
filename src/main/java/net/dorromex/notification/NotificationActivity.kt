/*
 * Hosts the notification screens in one activity whose layout holds a navigation fragment
 * container, and ties their dependencies to the activity's lifetime. onCreate loads a Koin module
 * that builds a repository on an authenticated API service and two view models that each receive
 * it, then inflates the lazy binding as content. onDestroy unloads the module again.
 */
package net.dorromex.notification

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.binding2.RootBinding
import notification.detail.NotificationDetailViewModel
import app.notification.list.NotificationListViewModel
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.notification.repository.NotificationRepository
import app.notification.service.NotificationApi
import androidx.viewbinding.ViewBindings

class NotificationActivity : BaseActivity() {
    override fun isSessionTimeoutEnabled() = true

    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Searches the inflated tree for the container and fails at once with its resource name,
        // instead of carrying a null into the binding.
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            )
        // The layout's root must be a ConstraintLayout, or this cast throws.
        RootBinding(view as ConstraintLayout, navHostFragment)
    }

    // Dependencies of this screen, loaded in onCreate and unloaded in onDestroy.
    private val koinModule = module(createdAtStart = false) {
        // One repository instance is shared by both view models while the module stays loaded;
        // get() below resolves it.
        single<NotificationRepository> { NotificationRepository(createAuthenticatedService(NotificationApi::class.java)) }
        viewModel<NotificationListViewModel> { NotificationListViewModel(get()) }
        viewModel<NotificationDetailViewModel> { NotificationDetailViewModel(get()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading must come before setContentView, because the nav host's fragments may request
        // these view models as soon as they are inflated.
        loadKoinModules(koinModule)

        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(koinModule)
    }
}
