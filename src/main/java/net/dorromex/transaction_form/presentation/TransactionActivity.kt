package net.dorromex.transaction_form.presentation

import android.os.Bundle
import android.view.View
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
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import transaction.instruction.TransactionInstructionViewModel
import listeners.MultiClickListener
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import net.dorromex.app.R
import net.dorromex.core.presentation.BaseActivity
import app.transaction.receipt.TransactionReceiptViewModel
import app.transaction.repository.TransactionRepository
import app.ui.DelayedTaskScheduler
import transactionform.SendMoneyNoAccountViewModel
import transactionform.coroutines.TransactionFormViewModel
import transactionsummary.TransactionSummaryViewModel
import androidx.viewbinding.ViewBindings
import app.transaction.navigation.TransactionVerifyViewModel

/**
 * Hosts the transaction steps in a nav host; its view models share one TransactionRepository that
 * exists only while this activity's module is loaded.
 */
@OptIn(KoinInternalApi::class)
class TransactionActivity : BaseActivity() {

    override fun isSessionTimeoutEnabled(): Boolean = true

    // Dependencies of the transaction flow: one shared repository and the view models that use it.
    private val koinModule: Module = Module(CREATED_AT_START).also { module: Module ->

        val singletonQualifier = named("singleton_defined_in_transaction")

        val currentScope = named("_root_")

        // This qualifier string must stay identical to the one each ViewModelFactory passes to
        // scope.get, or their lookups miss this repository.
        val singleton = SingleInstanceFactory(
            BeanDefinition(
                currentScope, TransactionRepository::class, singletonQualifier,
                TransactionSingletonFactory(this@TransactionActivity), Kind.Singleton, emptyList()
            )
        ).also { module.indexPrimaryType(it) }
        // Built eagerly only when the module is marked createdAtStart; otherwise the first lookup
        // creates it.
        if (CREATED_AT_START) {
            module.prepareForCreationAtStart(singleton)
        }

        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, TransactionFormViewModel::class, null,
                ViewModelFactoryOne, Kind.Factory, emptyList()
            )
        ))

        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, TransactionSummaryViewModel::class, null,
                ViewModelFactoryTwo, Kind.Factory, emptyList()
            )
        ))

        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, TransactionVerifyViewModel::class, null,
                ViewModelFactoryThree, Kind.Factory, emptyList()
            )
        ))

        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, TransactionReceiptViewModel::class, null,
                ViewModelFactoryFour, Kind.Factory, emptyList()
            )
        ))

        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, CashInViewModelFactory::class, null,
                ViewModelFactoryFive, Kind.Factory, emptyList()
            )
        ))

        val sendMoneyDefinition = BeanDefinition(
            currentScope, SendMoneyNoAccountViewModel::class, null,
            ViewModelFactorySix, Kind.Factory, emptyList()
        )
        module.indexPrimaryType(FactoryInstanceFactory(sendMoneyDefinition))

        // Unlike the other view models, this one is registered under the repository's qualifier,
        // so anything resolving it must pass that same qualifier.
        val qualifier = named("singleton_defined_in_transaction")
        module.indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                currentScope, TransactionInstructionViewModel::class, qualifier,
                ViewModelFactorySeven, Kind.Factory, emptyList()
            )
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loaded before setContentView and the listeners below, so the definitions exist before
        // anything in this activity resolves them; onDestroy unloads this same module instance.
        loadKoinModules(koinModule)

        // The first access of binding inflates and checks the layout; a missing required view
        // throws here.
        setContentView(binding.rootView)

        // An absent extra or a null intent gives an empty string, so detailService is always set
        // after onCreate; reading it earlier throws.
        val temporaryBundle = intent?.getStringExtra("bundle_transaction_service_detail") ?: ""
        detailService = temporaryBundle

        DelayedTaskScheduler.cancelTimeout()

        // The toolbar include's third child is its MaterialToolbar; the cast throws otherwise.
        val toolbar: Toolbar = binding.contentBinding.thirdChild as MaterialToolbar
        toolbar.setNavigationOnClickListener(MultiClickListener(toolbar, this, 14))

        binding.quaternaryText.text = getString(R.string.label_step_otp)

        val destinationListener = TransactionDestinationListener(this)
        // navController is resolved lazily here, after setContentView has created the nav host
        // fragment; touching it earlier would fail the cast.
        navController.addOnDestinationChangedListener(destinationListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the definitions loaded in onCreate, including the shared repository.
        unloadKoinModules(koinModule)
    }

    // Binds activity_transaction by hand and reports the first required view that is missing.
    val binding: FragmentHostBinding by lazy {
        // Inflated without a parent; the root is later handed to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_transaction, null, false)
        // missingId always holds the ID being checked, so the error names the first view not found
        // in this order.
        var missingId = R.id.include_toolbar
        val includeToolbar = ViewBindings.findChildViewById<View>(view, R.id.include_toolbar)
        if (includeToolbar != null) {
            val toolbarBinding = ItemDetailBinding.bind(includeToolbar)
            missingId = R.id.ll_step_wizard
            val stepWizard = ViewBindings.findChildViewById<View>(view, R.id.ll_step_wizard) as LinearLayout?
            if (stepWizard != null) {
                missingId = R.id.nav_host_fragment
                val navHost = ViewBindings.findChildViewById<View>(view, R.id.nav_host_fragment) as FragmentContainerView?
                if (navHost != null) {
                    missingId = R.id.tv_step_confirmation
                    val stepConfirmation =
                        ViewBindings.findChildViewById<View>(view, R.id.tv_step_confirmation) as MaterialTextView?
                    if (stepConfirmation != null) {
                        missingId = R.id.tv_step_details
                        val stepDetails =
                            ViewBindings.findChildViewById<View>(view, R.id.tv_step_details) as MaterialTextView?
                        if (stepDetails != null) {
                            missingId = R.id.tv_step_summary
                            val stepSummary =
                                ViewBindings.findChildViewById<View>(view, R.id.tv_step_summary) as MaterialTextView?
                            if (stepSummary != null) {
                                missingId = R.id.tv_step_verify
                                val stepVerify =
                                    ViewBindings.findChildViewById<View>(view, R.id.tv_step_verify) as MaterialTextView?
                                if (stepVerify != null) {
                                    // The root must be a ConstraintLayout; otherwise this cast
                                    // throws instead of the missing-view error.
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
    private val navController by lazy {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return@lazy navHostFragment.navController
    }
    lateinit var detailService: String
    /**
     * transactionTitle and transactionService are null when the intent or the extra is absent, and
     * are read only once.
     */
    val transactionTitle by lazy {
        intent?.getStringExtra("bundle_transaction_title")
    }
    val transactionService by lazy {
        intent?.getStringExtra("bundle_transaction_service")
    }

    companion object {
        const val DEFAULT_STATE = 0

        // The module is not created at start, so its repository is built on first lookup.
        private const val CREATED_AT_START = false
    }
}
