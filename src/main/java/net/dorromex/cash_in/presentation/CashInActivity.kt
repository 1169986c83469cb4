package net.dorromex.cash_in.presentation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import auth.api.UserApi
import cashin.CashInRepository
import w8.EmptyLayoutBinding
import app.kyc.repository.KycRepository
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.otp.repository.OtpRepository
import app.transaction.repository.TransactionRepository

class CashInActivity : BaseActivity() {

    // Dependencies of the cash-in flow, loaded while this activity is alive
    val koinModule = module {
        // Definitions capture this activity. They exist only between loadKoinModules in onCreate
        // and unloadKoinModules in onDestroy.
        single<CashInRepository>(definition = CashInRepositoryProvider(this@CashInActivity))
        // Registered under the "singleton_defined_in_cash_in" qualifier, so they are kept apart
        // from unqualified definitions of the same type. Consumers must ask with this exact name.
        single<OtpRepository>(named("singleton_defined_in_cash_in"), definition = WalletServiceFactory(this@CashInActivity))
        single<TransactionRepository>(named("singleton_defined_in_cash_in"), definition = WalletSettingsFactory(this@CashInActivity))
        // Named so that unloading this module cannot drop another activity's UserApi definition;
        // nothing in the cash-in flow resolves UserApi from Koin (the repository builds its own).
        single<UserApi>(named("singleton_defined_in_cash_in"), definition = CashInChannelProvider(this@CashInActivity))
        single<KycRepository>(named("singleton_defined_in_cash_in"), definition = ProviderServiceFactory(this@CashInActivity))
        viewModel(definition = CashInPresenterFactory())
        // Both this and TransferViewModelFactory below declare CashInViewModel; within one module
        // Koin keeps the later definition, and both build the same view model.
        viewModel(definition = ChannelViewModelFactory2())
        viewModel(definition = BankOptionsViewModelFactory())
        viewModel(definition = CashInFeatureViewModelFactory())
        viewModel(definition = TransferViewModelFactory())
        viewModel(definition = RecentTransactionsViewModelFactory())
        viewModel(definition = WalletBalanceViewModelFactory())
        viewModel(definition = CashInFormViewModelFactory())
        viewModel(definition = ProviderListViewModelFactory())
        viewModel(definition = ChannelViewModelFactory())
        viewModel(definition = ReceiptViewModelFactory())
        viewModel(named("singleton_defined_in_cash_in"), definition = PendingLoadViewModelFactory())
        viewModel(definition = CashInViewModelFactory())
    }

    var hasPendingDialog = false

    val binding: EmptyLayoutBinding by lazy {
        // Inflated with no parent, and attached later by setContentView.
        val view: View = layoutInflater.inflate(R.layout.activity_cash_in, null, false)
        // Fails fast if the layout lacks nav_host_fragment. The root must also be a
        // ConstraintLayout, or the cast below throws.
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            )
        EmptyLayoutBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loaded before setContentView, because fragments inside the nav host may request these
        // view models as soon as they are created.
        loadKoinModules(koinModule)
        // TransactionActivity, started from here, also declares TransactionReceiptViewModel unnamed, and
        // unloading its module drops that definition for this activity too: it is loaded again before
        // each screen of this activity attaches.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) = loadKoinModules(koinModule)
        }, true)

        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Unloaded before super.onDestroy so the definitions holding this activity do not outlive
        // it.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }

    override fun isSessionTimeoutEnabled() = true

}
