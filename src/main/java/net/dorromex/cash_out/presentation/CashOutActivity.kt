/*
 * Registers a Koin module for as long as this activity lives. The module holds one repository,
 * built through a factory that keeps this activity, and three view-model factories that share that
 * repository. onCreate loads the module before setting the layout, and onDestroy unloads it.
 */
package net.dorromex.cash_out.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.binding2.SimpleLayoutBinding
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity

class CashOutActivity : BaseActivity() {
    override fun isSessionTimeoutEnabled(): Boolean = true
    /**
     * Built once per activity, so the unload call in onDestroy receives the same module object
     * that was loaded.
     */
    private val cashOutModule: org.koin.core.module.Module = org.koin.dsl.module {
        // Repository shared by all cash-out screens
        single(definition = CashOutServiceFactory(this@CashOutActivity))

        // Each factory definition builds a new view model on every lookup, while the single
        // repository is reused.
        factory(definition = CashOutStateViewModelFactory)
        factory(definition = CashOutSummaryViewModelFactory)
        factory(definition = CashOutHistoryViewModelFactory)
    }

    /**
     * The layout is inflated on first access, which is setContentView in onCreate. This throws
     * NullPointerException naming the resource if the nav_host_fragment child is absent.
     */
    private val viewBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_cash_out, null, false)
        val navHostFragment: FragmentContainerView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.nav_host_fragment)
        if (navHostFragment == null) {
            val resourceName = view.resources.getResourceName(R.id.nav_host_fragment)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        SimpleLayoutBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        org.koin.core.context.loadKoinModules(cashOutModule)

        setContentView(viewBinding.root)
    }

    override fun onDestroy() {
        // Paired with loadKoinModules in onCreate, before super.onDestroy.
        org.koin.core.context.unloadKoinModules(cashOutModule)
        super.onDestroy()
    }
}

