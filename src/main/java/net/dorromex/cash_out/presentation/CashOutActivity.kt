package net.dorromex.cash_out.presentation

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import w8.EmptyLayoutBinding
import app.cashout.categories.CashOutCategoriesViewModel
import cashout.data.CashOutRepository
import cashout.merchants.BriviNorViewModel
import cashout.pending.CashOutPendingViewModel
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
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
    private val cashOutModule: Module = module(createdAtStart = false) {
        // Repository shared by all cash-out screens
        single<CashOutRepository>(definition = CashOutServiceFactory(this@CashOutActivity))

        // All three view models resolve CashOutRepository, so the repository registration above
        // must stay in this module.
        viewModel<CashOutCategoriesViewModel>(definition = CashOutStateViewModelFactory)
        viewModel<BriviNorViewModel>(definition = CashOutSummaryViewModelFactory)
        viewModel<CashOutPendingViewModel>(definition = CashOutHistoryViewModelFactory)
    }

    /**
     * Lazy, because layoutInflater needs the window, which is only set after the activity is
     * attached.
     */
    private val viewBinding by lazy {
        // With no parent, the layout root itself is returned, so the cast below fails if that root
        // stops being a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_cash_out, null, false)
        val navHostFragment: FragmentContainerView? = ViewBindings.findChildViewById(view, R.id.nav_host_fragment)
        // Fails fast and names the missing view.
        if (navHostFragment == null) {
            val resourceName = view.resources.getResourceName(R.id.nav_host_fragment)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        EmptyLayoutBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep this before setContentView, which creates the nav host fragment.
        loadKoinModules(cashOutModule)

        setContentView(viewBinding.root)
    }

    override fun onDestroy() {
        // Paired with loadKoinModules in onCreate, before super.onDestroy.
        unloadKoinModules(cashOutModule)
        super.onDestroy()
    }
}
