/*
 * Hosts the digital goods navigation container and registers a Koin module for exactly as long as
 * the activity lives. The module supplies one repository and four view models.
 */
package net.dorromex.digital_goods.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import weldelin.WeldeLinApi
import app.bindings2.ConstraintRootBinding
import prinovia.WeldeLinViewModel
import app.brivinor.BriviNorViewModel
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.weldelin.promos.WeldeLinPromosViewModel
import app.weldelin.WeldeLinProviderViewModel
import weldelin.repository.WeldeLinRepository

internal class WeldeLinActivity : BaseActivity() {

    /**
     * Built per activity instance, so load and unload act on this exact module object; get() fills
     * constructor arguments from whatever Koin definitions are loaded.
     */
    private val koinModule = module {
        // One repository instance is shared while this module stays loaded.
        single { WeldeLinRepository(createAuthenticatedService(WeldeLinApi::class.java)) }

        viewModel { WeldeLinViewModel(get()) }

        viewModel { BriviNorViewModel(get()) }

        viewModel { WeldeLinProviderViewModel() }

        viewModel { WeldeLinPromosViewModel(get()) }
    }

    // Inflates the layout and requires the nav host fragment to be present
    private val binding by lazy {
        // With a null parent and attachToRoot false, inflation returns the layout's own root,
        // which is cast to ConstraintLayout below; any other root type throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_digital_goods, null, false)
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
        if (navHostFragment == null) {
            val resourceName = view.resources.getResourceName(R.id.nav_host_fragment)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        ConstraintRootBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loaded before setContentView so the definitions already exist when the nav host
        // fragments are created.
        loadKoinModules(koinModule)

        // First access to the lazy binding, so inflation and the missing-view check happen here.
        setContentView(binding.root)

    }

    override fun isSessionTimeoutEnabled(): Boolean =
        true

    override fun onDestroy() {
        // Dropping the module also drops its repository, so the next activity instance loads a
        // fresh one.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }

}
