/*
 * Hosts the request-money screens and ties their dependencies to the activity's lifetime: a Koin
 * module built for each instance is loaded in onCreate and unloaded in onDestroy. The module
 * passes an authenticated service into one repository, which backs both view models. The layout is
 * inflated lazily into a binding that throws if the navigation host is missing.
 */
package net.dorromex.request_money.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import net.dorromex.request_money.data.network.RequestMoneyService
import app.viewbindings.RootBinding
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.requestmoney.PendingRequestMoneyViewModel
import app.requestmoney2.RequestMoneyRepositoryImpl
import requestmoney.RequestMoneyViewModel

class RequestMoneyActivity : BaseActivity() {
    override fun isSessionTimeoutEnabled(): Boolean =
        true
    /**
     * Captures this activity, so the service is built through its authenticated factory.
     */
    private val koinModule = module {
        single<RequestMoneyService> {
            this@RequestMoneyActivity.createAuthenticatedService(RequestMoneyService::class.java)
        }

        single<RequestMoneyRepositoryImpl> {
            RequestMoneyRepositoryImpl(service = get())
        }

        viewModel { PendingRequestMoneyViewModel(get()) }
        viewModel { RequestMoneyViewModel(repository = get()) }
    }
    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_request_money, null, false)
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            )
        RootBinding(view as ConstraintLayout, navHostFragment)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before setContentView so the dependencies exist before the layout and its
        // navigation host are created.
        loadKoinModules(koinModule)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Unloaded before super.onDestroy so the singletons tied to this activity are released.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }
}
