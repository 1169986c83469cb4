/*
 * Shows the cash-out screen with three horizontal channel lists (banks, partners, remittance),
 * each fed by a view-model flow and hidden while its list is empty. A progress bar or
 * swipe-refresh spinner follows a shared set of categories still loading. loadCategories adds each
 * category to that set, held in the view model's mutable state, before starting its load, both on
 * first display and on each swipe refresh. startTransaction in the companion turns a tapped
 * channel into a TransactionActivity launch or an unavailable-service dialog. File-level builders
 * map the field names used here onto the constructors of InstructionStep, Form and Merchant.
 */
package net.dorromex.cash_out.presentation.cash_out_categories

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.cashout.categories.CashOutCategoriesSearchWatcher
import app.cashout.categories.CashOutCategoriesViewModel
import app.cashout.categories.CashOutChannelAdapter
import com.google.android.material.appbar.MaterialToolbar
import extensions.createDialogWithImage
import extensions.gone
import extensions.setVisibleOrGone
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.cash_out.databinding.FragmentCashOutCategoriesBinding
import net.dorromex.core.constant.CashOutCategory
import net.dorromex.core.constant.PaginationLoadingIndicator
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormatType
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.domain.FieldValidation
import net.dorromex.core.domain.InstructionStep
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.LoadingItemsWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow

class CashOutCategoriesFragment: BaseFragment<FragmentCashOutCategoriesBinding>(FragmentCashOutCategoriesBinding::inflate) {

    /**
     * Provided through Koin. loadCategories writes this view model's mutableCashOutCategories
     * directly, so the fragment and the view model share that loading state.
     */
    val viewModel by viewModel<CashOutCategoriesViewModel>()

    /**
     * Lazy, so each adapter is built on its first use in setupViews; the three adapters differ
     * only in the listener they are given.
     */
    private val banksAdapter by lazy {
        CashOutChannelAdapter(CashOutBankListener(this))
    }
    private val partnersAdapter by lazy {
        CashOutChannelAdapter(CashOutPartnerListener(this))
    }
    private val remittanceAdapter by lazy {
        CashOutChannelAdapter(CashOutRemittanceListener(this))
    }

    override fun collectViewModel() {
        // An empty list is never submitted: the adapter keeps whatever it held before, and the
        // whole section container is hidden instead.
        viewModel.channels.collectFlow(this) { banks ->
            if (banks.isNotEmpty()) {
                banksAdapter.submitList(banks)
            }
            viewBinding.incBanks.container.setVisibleOrGone(banks.isNotEmpty())
        }

        viewModel.filteredChannelsLiveData.collectFlow(this) { partners ->
            if (partners.isNotEmpty()) {
                partnersAdapter.submitList(partners)
            }
            viewBinding.incCashOutPartners.container.setVisibleOrGone(partners.isNotEmpty())
        }

        viewModel.remittanceLiveData.collectFlow(this) { remittance ->
            if (remittance.isNotEmpty()) {
                remittanceAdapter.submitList(remittance)
            }
            viewBinding.incRemittance.container.setVisibleOrGone(remittance.isNotEmpty())
        }

        // The shared loading set drives two different widgets depending on the indicator. Under
        // INITIAL, a set of {BANK, REMITTANCE} keeps the progress bar shown and an empty set hides
        // it. Under SWIPE_REFRESH the progress bar stays hidden and the refresher spins until the
        // set empties.
        viewModel.cashOutCategories.collectFlow(this) { state ->
            when(state.indicator) {
                PaginationLoadingIndicator.INITIAL -> {
                    viewBinding.srlRefresher.isRefreshing = false
                    viewBinding.pbCategories.setVisibleOrGone(state.loadingItems.isNotEmpty())
                }

                PaginationLoadingIndicator.SWIPE_REFRESH -> {
                    viewBinding.pbCategories.gone()
                    viewBinding.srlRefresher.isRefreshing = state.loadingItems.isNotEmpty()
                }

                else -> { }
            }
        }
    }

    /**
     * Finishes the hosting activity first and only then returns true to the base class.
     */
    override fun isAccountCreated(): Boolean {
        requireActivity().finish()
        return true
    }

    /**
     * Starts the first load with the INITIAL indicator, so the progress bar rather than the
     * refresher shows it.
     */
    override fun observeData() {
        loadCategories(PaginationLoadingIndicator.INITIAL)
    }

    override fun observeEvents() {
        // All three failure events are shown the same way, as a short toast, and are observed only
        // while the view exists.
        viewModel.banksError.observeEvent(this) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.partnersError.observeEvent(this) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.remittanceError.observeEvent(this) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupViews() {
        viewBinding.incBanks.title.text = getString(R.string.label_banks)
        viewBinding.incCashOutPartners.title.text = getString(R.string.label_cash_out_partners)
        viewBinding.incRemittance.title.text = getString(R.string.label_remittance)
        viewBinding.srlRefresher.setOnRefreshListener {
            loadCategories(PaginationLoadingIndicator.SWIPE_REFRESH)
        }

        // The cast requires the bound tvTitle view to actually be a MaterialToolbar; if it is not,
        // the cast throws when the views are set up.
        with(viewBinding.incToolbar.tvTitle as MaterialToolbar) {
            title = getString(R.string.title_cash_out)
            setNavigationOnClickListener {
                requireActivity().finish()
            }
        }

        viewBinding.incToolbar.ibMenu.setOnClickListener {
            RouterEntries.moveToNotifications(requireContext())
        }

        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        with(viewBinding.incBanks.list) {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = banksAdapter
        }

        with(viewBinding.incCashOutPartners.list) {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = partnersAdapter
        }

        with(viewBinding.incRemittance.list) {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = remittanceAdapter
        }

        // The watcher is handed the fragment itself rather than the view model.
        viewBinding.etSearch.addTextChangedListener(CashOutCategoriesSearchWatcher(this))
        // The pending and past cash-outs, and every bank channel, open from these two links.
        viewBinding.tvCashOutTransactions.setOnClickListener(app.cashout.categories.CashOutCategoriesClickListener(this, 0))
        viewBinding.tvCashOutViaBank.setOnClickListener(app.cashout.categories.CashOutCategoryClickListener(this, 0))

        // Replaces the listener set on the same button above
        viewBinding.incToolbar.ibMenu.setOnClickListener {
            DatesRangeFilterBottomSheet().show(childFragmentManager, DatesRangeFilterBottomSheet.TAG)
        }

        // Each "view all" opens the same bottom sheet, differing only in the category name; it
        // always passes an empty list and DEFAULT_INDEX.
        viewBinding.incBanks.viewAll.setOnClickListener {
            CashOutChannelsBottomSheet.getInstance(CashOutCategory.BANK.name, arrayListOf(), DEFAULT_INDEX)
                .show(childFragmentManager, CashOutChannelsBottomSheet.TAG)
        }

        viewBinding.incCashOutPartners.viewAll.setOnClickListener {
            CashOutChannelsBottomSheet.getInstance(CashOutCategory.CASH_OUT_PARTNER.name, arrayListOf(), DEFAULT_INDEX)
                .show(childFragmentManager, CashOutChannelsBottomSheet.TAG)
        }

        viewBinding.incRemittance.viewAll.setOnClickListener {
            CashOutChannelsBottomSheet.getInstance(CashOutCategory.REMITTANCE.name, arrayListOf(), DEFAULT_INDEX)
                .show(childFragmentManager, CashOutChannelsBottomSheet.TAG)
        }
    }

    /**
     * Marks each category as loading and starts its load, in the order banks, partners,
     * remittance. Each step reads the current wrapper again, so from an empty set the state moves
     * through {BANK}, {BANK, CASH_OUT_PARTNER} and {BANK, CASH_OUT_PARTNER, REMITTANCE}. The
     * indicator is stored in every wrapper.
     */
    private fun loadCategories(indicator: PaginationLoadingIndicator) {
        val banksState = viewModel.mutableCashOutCategories
        // Builds a new collection and a new wrapper instead of changing the current one, so
        // assigning it emits a fresh value to collectors.
        banksState.value = LoadingItemsWrapper(banksState.value.loadingItems + CashOutCategory.BANK, indicator)
        viewModel.loadBanks(indicator)

        // Mark each category as loading before its request starts
        val partnersState = viewModel.mutableCashOutCategories
        // Copies the set before adding, so the wrapper already in the state is left untouched; a
        // category that is already loading is not added twice.
        val partnersLoading = partnersState.value.loadingItems.toMutableSet()
        partnersLoading.add(CashOutCategory.CASH_OUT_PARTNER)
        partnersState.value = LoadingItemsWrapper(partnersLoading, indicator)
        // The partner and remittance loads run in the view model's scope, so they continue if this
        // fragment's view is destroyed, whereas loadBanks is called directly.
        viewModel.viewModelScope.launch {
            viewModel.loadPartners(indicator)
        }

        val remittanceState = viewModel.mutableCashOutCategories
        val remittanceLoading = remittanceState.value.loadingItems.toMutableSet()
        remittanceLoading.add(CashOutCategory.REMITTANCE)
        remittanceState.value = LoadingItemsWrapper(remittanceLoading, indicator)
        viewModel.viewModelScope.launch {
            viewModel.loadRemittance(indicator)
        }
    }


    // Collects a flow of the view model while this screen's view is started.
    private fun <T> Flow<T>.collectFlow(owner: Fragment, action: suspend (T) -> Unit) =
        owner.viewLifecycleOwner.lifecycleScope.launch { owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } } }

    // Observes a one-time event (a failed load) while this screen's view exists.
    private fun <T> LiveData<T>.observeEvent(owner: Fragment, observer: Observer<T>) =
        observe(owner.viewLifecycleOwner, observer)

    companion object {
        // Start index passed to every channel bottom sheet.
        const val DEFAULT_INDEX = 0

        /** R8's class-initialisation marker, read (and not used) by the Java click listeners. */
        @JvmField
        val `$r8$clinit` = 0

        // Chooses how a tapped channel proceeds. For the remittance service, only one partner code
        // (matched exactly, case-sensitive) gets the grouped remittance form, and every other
        // partner gets a dialog. Any other service gets the plain amount form.
        fun startTransaction(
            fragment: CashOutCategoriesFragment,
            channel: CashOutChannel,
            service: String
        ) {
            if (service == TransactionType.CASH_OUT_REMITTANCE.name) {
                if (channel.partner == "PERAHUB") {
                    startMultiDirectionRemittance(fragment, channel)
                } else {
                    // The dialog's OK does nothing beyond closing it, and the dialog can also be
                    // dismissed by back or by touching outside it.
                    fragment.requireContext().createDialogWithImage(
                        message = fragment.getString(R.string.error_unavailable_service),
                        positiveText = fragment.getString(R.string.label_ok),
                        onPositiveClick = {},
                        isCancelable = true,
                        isCanceledOnTouchOutside = true
                    )
                }
            } else {
                startCashOutTransaction(fragment, channel, service)
            }
        }


        private fun startCashOutTransaction(
            fragment: CashOutCategoriesFragment,
            channel: CashOutChannel,
            service: String
        ) {
            // Each instruction string is used as both the step's title and its description, which
            // the file-level builder then stores as name and value.
            val instructions = channel.instructions.mapTo(ArrayList()) {
                InstructionStep(
                    title = it,
                    description = it
                )
            }

            // TransactionActivity reads these extras by key. The reference id is -1 here, as it is
            // on the remittance path.
            Intent(fragment.requireActivity(), TransactionActivity::class.java).apply {
                putExtra("bundle_transaction_service", service)
                putExtra("bundle_transaction_reference_id", -1)
                putExtra("bundle_transaction_title", channel.name)
                // The merchant carries a single numeric "amount" field whose placeholder is the
                // default_balance string, through the builder's hint-to-placeholder default.
                putExtra(
                    "bundle_transaction_data", Merchant(
                        id = channel.id,
                        name = channel.name,
                        code = channel.code,
                        disbursementCode = channel.disbursementCode,
                        logo = channel.logo,
                        minFee = channel.fee,
                        feeType = channel.feeType,
                        forms = arrayListOf(
                            Form(
                                text = fragment.getString(R.string.label_cash_out_amount),
                                name = "amount",
                                hint = fragment.getString(R.string.default_balance),
                                formatType = FormatType.NUMERIC.name,
                                validation = FieldValidation(true, null, null)
                            )
                        ),
                        instructions = instructions
                    )
                )
                fragment.startActivity(this)
            }
        }

        private fun startMultiDirectionRemittance(
            fragment: CashOutCategoriesFragment,
            channel: CashOutChannel
        ) {
            // Splits the channel's fields by group name, ignoring case, while keeping their
            // original order within each bucket.
            val snapshot = channel.form
            val groupedForm = ArrayList<Form>()
            val otherForms = ArrayList<Form>()
            val peraHubRecipients = ArrayList<Form>()

            snapshot.forEach { form ->
                when {
                    // A null group makes this comparison null rather than true, so fields without
                    // a group fall through to otherForms.
                    form.group?.equals(other = "amount", ignoreCase = true) == true -> {
                        groupedForm.add(form)
                    }

                    form.group?.equals(other = "recipient", ignoreCase = true) == true -> {
                        peraHubRecipients.add(form)
                    }

                    else -> {
                        otherForms.add(form)
                    }
                }
            }

            // Amount fields first, then the other fields, the self-recipient checkbox and the recipient fields
            groupedForm.addAll(otherForms)
            // Sits between the other fields and the recipient fields. For groups [recipient,
            // AMOUNT, null], the final order is the AMOUNT field, the null-group field, this
            // checkbox, then the recipient field.
            groupedForm.add(
                Form(
                    name = "send_to_myself",
                    text = "Send to myself",
                    placeholder = "1",
                    type = ViewType.CHECKBOX.name,
                    isChecked = true,
                    value = ""
                )
            )

            groupedForm.addAll(peraHubRecipients)

            // Unlike the cash-out path, the form list here comes from the channel's own fields
            // rather than a fixed single field.
            val merchant = Merchant(
                id = channel.id,
                name = channel.name,
                code = channel.code,
                disbursementCode = channel.disbursementCode,
                logo = channel.logo,
                minFee = channel.fee,
                feeType = channel.feeType,
                forms = groupedForm,
                instructions = channel.instructions.map {
                    InstructionStep(
                        title = it,
                        description = it
                    )
                }
            )

            // Adds two extras the cash-out path lacks, the channel code as reference code and the
            // logo, and always sets the service to remittance.
            Intent(fragment.requireContext(), TransactionActivity::class.java).apply {
                putExtra("bundle_transaction_title", channel.name)
                putExtra("bundle_transaction_service", TransactionType.CASH_OUT_REMITTANCE.name)
                putExtra("bundle_transaction_reference_id", -1)
                putExtra("bundle_transaction_reference_code", channel.code)
                putExtra("bundle_transaction_data", merchant)
                putExtra("bundle_transaction_logo", channel.logo)
                fragment.startActivity(this)
            }
        }
    }
}

// The loading indicator of a list state, under the name this screen reads.
private val <T> LoadingItemsWrapper<T>.indicator get() = paginationLoadingIndicator

// Builders taking the field names this screen was written with, mapped onto the current
// constructors of InstructionStep, Form and Merchant. A step's title is its name and its
// description its value. Form has no checked state of its own: a checkbox's initial state is
// decided by the transaction form, so isChecked is accepted and not stored.
private fun InstructionStep(title: String?, description: String?) =
    net.dorromex.core.domain.InstructionStep(value = description, name = title)

/**
 * The placeholder default refers to hint, so a call giving only hint uses it for both; with both
 * omitted the placeholder is "". The type defaults to a text view and the format to alphanumeric.
 */
private fun Form(
    text: String,
    name: String,
    hint: String? = "",
    placeholder: String? = hint,
    type: String? = ViewType.TEXT.name,
    formatType: String? = FormatType.ALPHA_NUM.name,
    validation: FieldValidation = FieldValidation(false),
    @Suppress("UNUSED_PARAMETER") isChecked: Boolean = false,
    value: String? = ""
) = net.dorromex.core.data.model.Form(
    label = text,
    field = name,
    placeholder = placeholder,
    viewType = type,
    formatType = formatType,
    validation = validation,
    value = value
)

/**
 * Renames three arguments on the way through: minFee becomes fee, forms becomes form and
 * instructions becomes instructionSteps.
 */
private fun Merchant(
    id: Int,
    name: String,
    code: String,
    disbursementCode: String?,
    logo: String?,
    minFee: String?,
    feeType: String?,
    forms: List<net.dorromex.core.data.model.Form>,
    instructions: List<net.dorromex.core.domain.InstructionStep>
) = net.dorromex.transaction_form.domain.Merchant(
    id = id,
    name = name,
    code = code,
    disbursementCode = disbursementCode,
    logo = logo,
    fee = minFee,
    feeType = feeType,
    form = forms,
    instructionSteps = instructions
)
