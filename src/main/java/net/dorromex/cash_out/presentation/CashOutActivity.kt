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
    private val cashOutModule: ig.a_2 = x_2.e(false, { module: ig.a_2 ->
        val rootQualifier = lg.a_2.e

        // Repository shared by all cash-out screens
        val repositoryFactory = androidx.activity.e_2.b(
            eg.a_2(
                rootQualifier,
                CashOutRepository::class,
                null,
                CashOutServiceFactory(this@CashOutActivity),
                eg.c_2.Singleton,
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
            eg.a_2(
                rootQualifier,
                CashOutCategoriesViewModel::class,
                null,
                CashOutStateViewModelFactory,
                eg.c_2.Factory,
                emptyList()
            ),
            module
        )
        g0.a_2.b(
            eg.a_2(
                rootQualifier,
                BriviNorViewModel::class,
                null,
                CashOutSummaryViewModelFactory,
                eg.c_2.Factory,
                emptyList()
            ),
            module
        )
        g0.a_2.b(
            eg.a_2(
                rootQualifier,
                CashOutPendingViewModel::class,
                null,
                CashOutHistoryViewModelFactory,
                eg.c_2.Factory,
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
        val navHostFragment: FragmentContainerView? = c.h_2.f(view, R.id.nav_host_fragment)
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
        dg.a_2.n(cashOutModule)

        setContentView(viewBinding.root)
    }

    override fun onDestroy() {
        // Paired with dg.a_2.n in onCreate, before super.onDestroy.
        dg.a_2.t(cashOutModule)
        super.onDestroy()
    }
}

// The R8 names of two Module members read above: whether the module creates its singletons at
// start, and queueing a singleton for that eager creation.
// Module._createdAtStart is Kotlin-internal to Koin; its public JVM getter is read instead.
private val ig.a_2.a: Boolean
    get() = ig.a_2::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private fun ig.a_2.b(factory: org.koin.core.instance.SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
