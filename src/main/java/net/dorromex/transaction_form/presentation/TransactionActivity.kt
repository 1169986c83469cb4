/*
 * Hosts the transaction flow: a navigation host inside a step-wizard layout, with its own Koin
 * module that is loaded in onCreate and unloaded in onDestroy. The module holds one
 * TransactionRepository singleton, built from this activity's authenticated TransactionApi
 * service. Each view model factory looks that repository up by the same qualifier, so every screen
 * in the flow shares one repository while the module is loaded. onCreate must load the module and
 * set the content view before the lazy navController is read, because the controller comes from
 * the NavHostFragment inside that view.
 */
package net.dorromex.transaction_form.presentation

import android.os.Bundle
import android.view.View
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.SingleInstanceFactory
import org.koin.dsl.module
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.binding.ItemDetailBinding
import app.ui.bindings.FragmentHostBinding
import cashin.viewmodel.CashInViewModelFactory
import cashin.viewmodel.TransactionDestinationListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import definition.BeanKind
import definition.ComponentDefinition
import instance.PerCallProvider
import transaction.instruction.TransactionInstructionViewModel
import listeners.MultiClickListener
import loading.ModuleLoader
import modules.DependencyModule
import app.navtree.NavTree
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import app.transaction.receipt.TransactionReceiptViewModel
import registration.FactoryRegistration
import app.transaction.repository.TransactionRepository
import app.ui.DelayedTaskScheduler
import transactionform.SendMoneyNoAccountViewModel
import coroutine.support.TransactionFormUtils
import transactionform.TransactionFormViewModel
import transactionsummary.FavoriteViewModel
import app.util.ReminderNavigation
import util.ViewLookup
import app.transaction.navigation.TransactionVerifyViewModel

/**
 * The opt-in covers the direct use of Koin's SingleInstanceFactory for the repository definition
 * below.
 */
@OptIn(KoinInternalApi::class)
class TransactionActivity : BaseActivity() {

    override fun isSessionTimeoutEnabled(): Boolean = true

    // Dependencies of the transaction flow: one shared repository and the view models that use it.
    private val koinModule: DependencyModule = module(false) {
        // Names the module under construction so the calls below can pass it explicitly.
        val module: DependencyModule = this

        // This string must match the one every ViewModelFactory passes to scope.get, or their
        // TransactionRepository lookups will not find this singleton.
        val singletonQualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")

        // Every definition in this module is registered under the root scope key.
        val currentScope = NavTree.rootKey

        // TransactionSingletonFactory builds the repository on its first lookup, and later lookups
        // with this qualifier reuse that instance; indexPrimaryType makes it findable by its
        // TransactionRepository type.
        val singleton = SingleInstanceFactory(
            ComponentDefinition(
                currentScope, TransactionRepository::class, singletonQualifier,
                TransactionSingletonFactory(this@TransactionActivity), BeanKind.Singleton, emptyList()
            )
        ).also { module.indexPrimaryType(it) }
        // The eager instance is added only when the module carries the created-at-start flag;
        // otherwise the repository is built on first lookup.
        if (module.createdAtStart) {
            module.addEagerInstance(singleton)
        }

        // Each view model is a Factory definition, so every lookup yields a new view model, while
        // all of them receive the one shared repository.
        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, TransactionFormViewModel::class, null,
                ViewModelFactoryOne, BeanKind.Factory, emptyList()
            ), module
        )

        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, FavoriteViewModel::class, null,
                ViewModelFactoryTwo, BeanKind.Factory, emptyList()
            ), module
        )

        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, TransactionVerifyViewModel::class, null,
                ViewModelFactoryThree, BeanKind.Factory, emptyList()
            ), module
        )

        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, TransactionReceiptViewModel::class, null,
                ViewModelFactoryFour, BeanKind.Factory, emptyList()
            ), module
        )

        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, CashInViewModelFactory::class, null,
                ViewModelFactoryFive, BeanKind.Factory, emptyList()
            ), module
        )

        val sendMoneyDefinition = ComponentDefinition(
            currentScope, SendMoneyNoAccountViewModel::class, null,
            ViewModelFactorySix, BeanKind.Factory, emptyList()
        )
        // SendMoneyNoAccountViewModel is added straight to the module as a PerCallProvider rather
        // than through FactoryRegistration.register.
        module.addInstanceFactory(PerCallProvider(sendMoneyDefinition))

        // The instruction view model is registered under the same qualifier string as the
        // repository, so a lookup for it must pass that qualifier.
        val qualifier = TransactionFormUtils.createQualifier("singleton_defined_in_transaction")
        FactoryRegistration.register(
            ComponentDefinition(
                currentScope, TransactionInstructionViewModel::class, qualifier,
                ViewModelFactorySeven, BeanKind.Factory, emptyList()
            ), module
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loaded before setContentView, because the nav host fragment and its first screen are
        // created there and may resolve these definitions.
        ModuleLoader.loadKoinModule(koinModule)

        // Reading binding runs its lazy inflation, which throws if a required view is missing.
        setContentView(binding.rootView)

        // A missing intent or extra leaves both fields as an empty string, so the lateinit
        // serviceDetail is always set once onCreate passes this point.
        val temporaryBundle = intent?.getStringExtra("bundle_transaction_service_detail") ?: ""
        serviceDetail = temporaryBundle
        detailService = temporaryBundle

        DelayedTaskScheduler.cancelTimeout()

        // The cast throws ClassCastException if the toolbar include's dividerView is not a
        // MaterialToolbar.
        val toolbar: Toolbar = binding.contentBinding.dividerView as MaterialToolbar
        toolbar.setNavigationOnClickListener(MultiClickListener(toolbar, this, 14))

        binding.quaternaryText.text = getString(R.string.label_step_otp)

        val destinationListener = TransactionDestinationListener(this)
        // This is the first read of navController; it relies on the NavHostFragment that
        // setContentView has just created.
        navController.addDestinationListener(destinationListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the load in onCreate, so the module's definitions stop being resolvable once
        // this activity is destroyed.
        ModuleLoader.unloadKoinModule(koinModule)
    }

    // Binds activity_transaction by hand and reports the first required view that is missing.
    val binding: FragmentHostBinding by lazy {
        // The layout is inflated without a parent, and its root ConstraintLayout becomes the
        // content view.
        val view = layoutInflater.inflate(R.layout.activity_transaction, null, false)
        // missingId is advanced to each view just before that view is looked up, so the exception
        // names the first absent one. For example, if include_toolbar is found but ll_step_wizard
        // is not, the message names ll_step_wizard.
        var missingId = R.id.include_toolbar
        val includeToolbar = ViewLookup.findChildViewById(view, R.id.include_toolbar)
        if (includeToolbar != null) {
            val toolbarBinding = ItemDetailBinding.bind(includeToolbar)
            missingId = R.id.ll_step_wizard
            val stepWizard = ViewLookup.findChildViewById(view, R.id.ll_step_wizard) as LinearLayout?
            if (stepWizard != null) {
                missingId = R.id.nav_host_fragment
                val navHost = ViewLookup.findChildViewById(view, R.id.nav_host_fragment) as FragmentContainerView?
                if (navHost != null) {
                    missingId = R.id.tv_step_confirmation
                    val stepConfirmation =
                        ViewLookup.findChildViewById(view, R.id.tv_step_confirmation) as MaterialTextView?
                    if (stepConfirmation != null) {
                        missingId = R.id.tv_step_details
                        val stepDetails =
                            ViewLookup.findChildViewById(view, R.id.tv_step_details) as MaterialTextView?
                        if (stepDetails != null) {
                            missingId = R.id.tv_step_summary
                            val stepSummary =
                                ViewLookup.findChildViewById(view, R.id.tv_step_summary) as MaterialTextView?
                            if (stepSummary != null) {
                                missingId = R.id.tv_step_verify
                                val stepVerify =
                                    ViewLookup.findChildViewById(view, R.id.tv_step_verify) as MaterialTextView?
                                if (stepVerify != null) {
                                    // This is reached only when all seven views were found.
                                    return@lazy FragmentHostBinding(
                                        view as ConstraintLayout, toolbarBinding, stepWizard, navHost,
                                        stepConfirmation, stepDetails, stepSummary, stepVerify
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * The cast throws if nav_host_fragment is absent or is not a NavHostFragment, so this must not
     * be read before setContentView.
     */
    private val navController by lazy {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return@lazy ReminderNavigation.findNavController(navHostFragment)
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var serviceDetail: String

    /** serviceDetail, by the name the destination listener reads it. */
    @JvmField
    var detailService: String = ""
    /**
     * Null when the intent or the extra is absent; the intent is read once and the value cached,
     * and the same holds for transactionService.
     */
    val transactionTitle by lazy {
        intent?.getStringExtra("bundle_transaction_title")
    }
    val transactionService by lazy {
        intent?.getStringExtra("bundle_transaction_service")
    }

    /** The host's views by the names the form screens reach them: includeToolbar.deleteButton. */
    val viewBinding: HostViews get() = HostViews(binding)

    class HostViews(binding: FragmentHostBinding) {
        val includeToolbar = ToolbarViews(binding.contentBinding)
    }

    /** The toolbar include: its delete image is the binding's secondChild. */
    class ToolbarViews(toolbar: ItemDetailBinding) {
        /**
         * The cast throws if secondChild is null or is not a View.
         */
        val deleteButton: View = toolbar.secondChild as View
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
