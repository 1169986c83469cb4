/*
 * Hosts the send-money flow in one navigation host and registers a Koin module for its repository
 * and view models while the activity lives. onCreate loads the module and inflates the layout. It
 * then reads an optional deep link from the intent and keeps it only if it is a send-money link.
 * That link goes in as the start arguments of a graph that begins at the categories screen.
 * onDestroy unloads the same module.
 */
package net.dorromex.send_money.presentation

import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.sendmoney.api.EnrollmentApi
import app.sendmoney.SendMoneyCategoriesViewModel
import app.viewbindings.RootBinding
import norveza.NewNorveZaViewModel
import net.dorromex.app.R
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import send_money.data.repository.SendMoneyRepository

class SendMoneyActivity : BaseActivity() {

    override fun isSessionTimeoutEnabled() = true

    /**
     * Both view models get the single repository instance through get().
     */
    private val koinModule = module {

        single {
            SendMoneyRepository(createAuthenticatedService(EnrollmentApi::class.java))
        }

        viewModel {
            SendMoneyCategoriesViewModel(repository = get())
        }

        viewModel {
            NewNorveZaViewModel(sendMoneyRepository = get())
        }
    }

    /**
     * Inflates with no parent and throws, naming the resource, if the nav host container is
     * absent; the root must be a ConstraintLayout or the cast fails.
     */
    private val binding: RootBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_send_money, null, false)
        val navHostFragment =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
                )
        RootBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before the graph is set, so screens created from it can resolve these
        // definitions.
        loadKoinModules(koinModule)
        setContentView(binding.root)

        val deepLink =
            this.intent?.getParcelableExtra<DeepLinkData?>("bundle_extra_parcelable_data")
        // Any other deep-link type, or none, becomes null, so the graph always receives the key,
        // possibly with a null value.
        val localSendMoneyDeppLink = if (deepLink is DeepLinkData.SendMoney) deepLink else null

        Log.d("SendMoneyActivity", "Dev_debug:localSendMoneyDeppLink:$localSendMoneyDeppLink")

        val rootController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                as NavHostFragment).navController
        val rootGraph =
            rootController.navInflater.inflate(R.navigation.graph_send_money)
        // Overrides whatever start destination the graph resource declares.
        rootGraph.setStartDestination(R.id.sendMoneyCategoriesFragment)
        rootController.setGraph(
            rootGraph,
            bundleOf("bundle_extra_parcelable_data" to localSendMoneyDeppLink)
        )
    }

    override fun onDestroy() {
        unloadKoinModules(koinModule)
        super.onDestroy()
    }
}
