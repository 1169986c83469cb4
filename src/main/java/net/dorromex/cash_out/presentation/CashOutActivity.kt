package net.dorromex.cash_out.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.binding2.SimpleLayoutBinding
import app.cashout.categories.CashOutCategoriesViewModel
import cashout.data.CashOutRepository
import cashout.merchants.BriviNorViewModel
import cashout.pending.CashOutPendingViewModel
import com.google.android.play.core.assetpacks.x_2
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity

/**
 * Every screen hosted here shares the repository and view model registrations in cashOutModule,
 * and session timeout is enabled.
 */
class CashOutActivity : BaseActivity() {
    override fun isSessionTimeoutEnabled(): Boolean = true
    /**
     * Built per activity instance, because the repository factory captures this activity.
     */
    private val cashOutModule: org.koin.core.module.Module = x_2.e(false, { module: org.koin.core.module.Module ->
        val rootQualifier = org.koin.core.qualifier.named("_root_")

        // Repository shared by all cash-out screens
        val repositoryFactory = androidx.activity.e_2.b(
            org.koin.core.definition.BeanDefinition(
                rootQualifier,
                CashOutRepository::class,
                null,
                CashOutServiceFactory(this@CashOutActivity),
                org.koin.core.definition.Kind.Singleton,
                emptyList()
            ),
            module
        )
        // Queue the singleton for eager creation when the module is created at start
        if (module.a) {
            module.b(repositoryFactory)
        }

        // All three view models resolve CashOutRepository, so the repository registration above
        // must stay in this module.
        g0.a_2.b(
            org.koin.core.definition.BeanDefinition(
                rootQualifier,
                CashOutCategoriesViewModel::class,
                null,
                CashOutStateViewModelFactory,
                org.koin.core.definition.Kind.Factory,
                emptyList()
            ),
            module
        )
        g0.a_2.b(
            org.koin.core.definition.BeanDefinition(
                rootQualifier,
                BriviNorViewModel::class,
                null,
                CashOutSummaryViewModelFactory,
                org.koin.core.definition.Kind.Factory,
                emptyList()
            ),
            module
        )
        g0.a_2.b(
            org.koin.core.definition.BeanDefinition(
                rootQualifier,
                CashOutPendingViewModel::class,
                null,
                CashOutHistoryViewModelFactory,
                org.koin.core.definition.Kind.Factory,
                emptyList()
            ),
            module
        )
    }, 1)

    /**
     * Lazy, because layoutInflater needs the window, which is only set after the activity is
     * attached.
     */
    private val viewBinding by lazy {
        // With no parent, the layout root itself is returned, so the cast below fails if that root
        // stops being a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_cash_out, null, false)
        val navHostFragment: FragmentContainerView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.nav_host_fragment)
        // Fails fast and names the missing view.
        if (navHostFragment == null) {
            val resourceName = view.resources.getResourceName(R.id.nav_host_fragment)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        SimpleLayoutBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep this before setContentView, which creates the nav host fragment.
        org.koin.core.context.loadKoinModules(cashOutModule)

        setContentView(viewBinding.root)
    }

    override fun onDestroy() {
        // Paired with loadKoinModules in onCreate, before super.onDestroy.
        org.koin.core.context.unloadKoinModules(cashOutModule)
        super.onDestroy()
    }
}

// The R8 names of two Module members read above: whether the module creates its singletons at
// start, and queueing a singleton for that eager creation.
// Module._createdAtStart is Kotlin-internal to Koin; its public JVM getter is read instead.
private val org.koin.core.module.Module.a: Boolean
    get() = org.koin.core.module.Module::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private fun org.koin.core.module.Module.b(factory: org.koin.core.instance.SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
