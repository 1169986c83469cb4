/*
 * Shows the cash-in screen as a stack of horizontal lists: frequently used, linked bank accounts,
 * banks, partners, e-wallets, kiosks, remittance and others. Each list is fed by its own view
 * model flow, and its "view all" button follows a LiveData has-more flag. fetchChannels loads six
 * category lists when observeData runs and on pull-to-refresh. fetchBalances reloads frequently
 * used and linked accounts on every onResume and on refresh. A tap on any item goes through
 * handleChannelSelected, which routes by channel type and partner or code to TransactionActivity,
 * a navigation destination, or a toast. A receipt deep link in the activity intent starts a
 * receipt fetch, and its result flow opens the receipt screen.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.CashInCategoryAdapter
import app.base.BaseFragment
import app.cashin.categories.getOthers
import app.cashin.categories.getRemittance
import app.cashin.categories.getTransactionReceipt
import kotlinx.coroutines.launch
import app.adapter.LinkedBankAccountAdapter
import navigation.navigate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import service.CashInService
import transaction.buildTransactionDetails
import ui.createDialogWithImage
import ui.createProgressDialogDefault
import ui.setVisibleOrGone
import util.ToastUtils
import app.cashin.categories.CashInCategoriesViewModel

import net.dorromex.app.R
import net.dorromex.cash_in.databinding.FragmentCashInCategoriesBinding
import net.dorromex.cash_in.presentation.CashInActivity
import net.dorromex.core.constant.CashInType
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.presentation.TransactionActivity

class CashInCategoriesFragment : BaseFragment<FragmentCashInCategoriesBinding>(FragmentCashInCategoriesBinding::inflate) {
    /**
     * Koin builds the view model for this fragment. Its loads run in viewModelScope, so they keep
     * going when only the view is destroyed.
     */
    private val viewModel: CashInCategoriesViewModel by viewModel()

    /**
     * Resolved under a string qualifier. The same string is passed as a navigation argument to the
     * instruction screen in handleChannelSelected.
     */
    private val cashInService: CashInService by inject(named("singleton_defined_in_cash_in"))

    /**
     * Each section has its own adapter instance, so a submitList call changes only its own row.
     * All CashInCategoryAdapter instances send clicks to handleChannelSelected. Being lazy, each
     * adapter is built the first time setupToolbar assigns it to a list.
     */
    private val frequentlyUsedAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }

    /**
     * The dialog is built on first use when a receipt loading state arrives. requireContext means
     * the fragment must be attached at that point, or the call throws.
     */
    private val loadingDialog by lazy {
        requireContext().createProgressDialogDefault(
            loadingText = getString(R.string.progress_loading))
    }

    /**
     * Linked accounts use a different adapter type. Its click listener receives the fragment
     * itself, which is why the companion exposes private members.
     */
    private val linkedBankAccountsAdapter by lazy {
        LinkedBankAccountAdapter(
            LinkedBankAccountClickListener(this)
        )
    }
    private val banksAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }
    private val cashInPartnersAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }
    private val eWalletsAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }
    private val kiosksAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }
    private val remittanceAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }
    private val othersAdapter by lazy {
        CashInCategoryAdapter(
            clickListener = { channel ->
                handleChannelSelected(channel)
            }
        )
    }

    /**
     * Registered at construction, since the Activity Result API rejects registration after the
     * fragment is started. The result callback is empty, so returning from TransactionActivity is
     * handled only by the onResume refresh.
     */
    private val transactionLauncher = registerForActivityResult(StartActivityForResult()) {}

    /**
     * Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
     * attach again with a new view. Each one only toggles a "view all" button: true shows it,
     * false hides it.
     */
    override fun setupViews() {
        viewModel.apply {
            // The frequently used section's "view all" follows channelsLoadingLive.
            channelsLoadingLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incFrequentlyUsed.viewAll.isVisible = hasMore
            }
            // The linked-accounts load reports its has-more on remittanceLoading and the banks
            // load on othersLoading (app.cashin.categories.Get*Suspend).
            remittanceLoadingLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incLinkedBankAccounts.viewAll.isVisible = hasMore
            }
            othersLoadingLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incBanks.viewAll.isVisible = hasMore
            }
            // The pairing below goes by the code, not by the LiveData names:
            // linkedAccountsLoadingLive drives the partners section, receiptLoadingLive drives
            // e-wallets, and hasMoreChannelsLive drives kiosks.
            linkedAccountsLoadingLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incCashInPartners.viewAll.isVisible = hasMore
            }
            receiptLoadingLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incEWallets.viewAll.isVisible = hasMore
            }
            hasMoreChannelsLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incKiosks.viewAll.isVisible = hasMore
            }
            remittanceHasMoreLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incRemittance.viewAll.isVisible = hasMore
            }
            othersHasMoreLive.observe(viewLifecycleOwner) { hasMore ->
                binding.incOthers.viewAll.isVisible = hasMore
            }
        }
    }

    /**
     * Besides the toolbar, this consumes a pending deep link, sets the section titles, and wires
     * pull-to-refresh, search and every section's list and "view all".
     */
    override fun setupToolbar() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // CashInActivity.
        val activity = requireActivity() as CashInActivity

        // The deep link data is handed over only once per activity
        val linkBankData = if (activity.hasPendingDialog) {
            null
        } else {
            // The flag is set before the extra is read. Any later call, for example after the view
            // is recreated, then reads null and does not fetch the receipt again.
            activity.hasPendingDialog = true
            // Returns null when the extra is missing or is not DeepLinkData.
            activity.intent.getParcelableExtra<DeepLinkData>("bundle_extra_parcelable_data")
        }
        // Only the Receipt variant does anything. Other deep link types and null fall through to
        // the empty branch.
        when (linkBankData) {
            is DeepLinkData.Receipt -> {
                // A receipt link without refNo starts no fetch.
                linkBankData.refNo?.let { reference ->
                    viewModel.viewModelScope.launch {
                        // The result does not come back here. It arrives through receiptFlow, or
                        // receiptErrorFlow on failure, both collected in initListeners.
                        viewModel.getTransactionReceipt(reference)
                    }
                }
            }
            else -> {}
        }

        binding.incToolbar
            .apply {
                title.text = getString(R.string.title_cash_in)
                toolbar.apply {
                    setNavigationOnClickListener {
                        // Back finishes the whole cash-in activity instead of popping this
                        // fragment.
                        requireActivity().finish()
                    }
                }
                moreOptionButton.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_wallet_plus)
                    )
                    setOnClickListener {
                        navigate(CashInCategoriesFragmentDirections.toCashInPlusAction(
                            title = getString(R.string.title_cash_in_plus))
                        )
                    }
                }
            }
        binding.incFrequentlyUsed.title.text = getString(R.string.label_frequently_used)
        binding.incLinkedBankAccounts.title.text = getString(R.string.label_linked_bank_accounts)
        binding.incBanks.title.text = getString(R.string.label_banks)
        binding.incCashInPartners.title.text = getString(R.string.label_cash_in_partners)
        binding.incEWallets.title.text = getString(R.string.label_e_wallets)
        binding.incKiosks.title.text = getString(R.string.label_kiosks)
        binding.incRemittance.title.text = getString(R.string.label_remittance)
        binding.incOthers.title.text = getString(R.string.label_other_banks)
        // The swipe spinner is cleared at once; progress is shown by pbCategories through
        // loadingStateFlow instead. Both fetch groups run, so all eight sections reload.
        binding.srlRefresher.setOnRefreshListener {
            binding.srlRefresher.isRefreshing = false
            fetchChannels()
            fetchBalances()
        }
        binding.incSearch
            .etSearch.apply {
                // The search field acts as a button: a tap navigates to the search screen instead
                // of taking text here.
                setOnClickListener {
                    navigate(SearchCashInCategoriesFragmentDirections.toSearchBankCategoryAction(
                        title = getString(R.string.title_search_bank_wallet)))
                }
            }
        // Every section repeats one pattern: "view all" opens its full listing with a title and
        // usually a CashInType, and the list gets a horizontal LinearLayoutManager plus its
        // adapter.
        with(binding.incFrequentlyUsed) {
            viewAll.setOnClickListener {
                // Frequently used has no destination of its own; it reuses the partner/other
                // listing with RECENTLY_USED.
                navigate(PartnerOtherCategoriesFragmentDirections.toPartnerOtherCategoriesAction(
                    cashInType = CashInType.RECENTLY_USED,
                    title = getString(R.string.label_frequently_used)))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = frequentlyUsedAdapter
            }
        }
        with(binding.incLinkedBankAccounts) {
            viewAll.setOnClickListener {
                // The explicit label makes navigate and getString resolve on the fragment, not on
                // the binding that with() makes the receiver. Other sections resolve the same
                // calls implicitly.
                this@CashInCategoriesFragment.navigate(
                    LinkedBankAccountsFragmentDirections.toLinkedBankAccountsAction(
                        title = this@CashInCategoriesFragment.getString(R.string.label_linked_bank_accounts)))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = linkedBankAccountsAdapter
            }
        }
        with(binding.incBanks) {
            viewAll.setOnClickListener {
                this@CashInCategoriesFragment.navigate(
                    BankWalletCategoriesFragmentDirections.toBankWalletCategoriesAction(
                        title = this@CashInCategoriesFragment.getString(R.string.label_banks_wallets)))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = banksAdapter
            }
        }
        with(binding.incCashInPartners) {
            viewAll.setOnClickListener {
                navigate(ViewAllCategoriesFragmentDirections.toViewAllCategoriesAction(
                    title = getString(R.string.title_cash_in_partner_bank_branch),
                    cashInType = CashInType.CASH_IN_PARTNER))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = cashInPartnersAdapter
            }
        }
        with(binding.incEWallets) {
            viewAll.setOnClickListener {
                navigate(PartnerOtherCategoriesFragmentDirections.toPartnerOtherCategoriesAction(
                    cashInType = CashInType.E_WALLET,
                    title = getString(R.string.label_e_wallets)))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = eWalletsAdapter
            }
        }
        with(binding.incKiosks) {
            viewAll.setOnClickListener {
                navigate(KioskCategoriesFragmentDirections.toKioskCategoriesAction(
                    title = getString(R.string.label_kiosks)))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = kiosksAdapter
            }
        }
        with(binding.incRemittance) {
            viewAll.setOnClickListener {
                navigate(ViewAllCategoriesFragmentDirections.toViewAllCategoriesAction(
                    title = getString(R.string.title_remittance),
                    cashInType = CashInType.REMITTANCE))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = remittanceAdapter
            }
        }
        with(binding.incOthers) {
            viewAll.setOnClickListener {
                navigate(ViewAllOthersFragmentDirections.toViewAllOthersAction(
                    cashInType = CashInType.OTHER,
                    partner = "",
                    title = getString(R.string.label_other_banks)
                ))
            }
            list.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                adapter = othersAdapter
            }
        }
    }

    /**
     * Only the category lists load here. The frequently used and linked account loads come from
     * onResume, which also runs on first display.
     */
    override fun observeData() {
        fetchChannels()
    }

    /**
     * Every list flow follows one rule: a non-empty emission is submitted and its container shown.
     * An empty emission only hides the container and leaves the old items in the adapter. For
     * example, 3 banks followed by an empty list hides the row, and the same 3 banks return if the
     * row is shown again before new data arrives.
     */
    override fun initListeners() {
        viewModel.apply {
            collectFlow(channelFlow) { channels ->
                if (channels.isNotEmpty()) {
                    frequentlyUsedAdapter.submitList(channels)
                }
                binding.incFrequentlyUsed.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(linkedAccountFlow) { linkBankAccounts ->
                if (linkBankAccounts.isNotEmpty()) {
                    linkedBankAccountsAdapter.submitList(linkBankAccounts)
                }
                binding.incLinkedBankAccounts.container.setVisibleOrGone(linkBankAccounts.isNotEmpty())
            }
            // Flows map to sections as written: othersChannelFlow feeds banks,
            // remittanceChannelFlow feeds partners, transferChannelFlow feeds e-wallets,
            // giftChannelFlow feeds kiosks, remittanceFlow feeds remittance, and othersFlow feeds
            // others.
            collectFlow(othersChannelFlow) { channels ->
                if (channels.isNotEmpty()) {
                    banksAdapter.submitList(channels)
                }
                binding.incBanks.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(remittanceChannelFlow) { channels ->
                if (channels.isNotEmpty()) {
                    cashInPartnersAdapter.submitList(channels)
                }
                binding.incCashInPartners.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(transferChannelFlow) { channels ->
                if (channels.isNotEmpty()) {
                    eWalletsAdapter.submitList(channels)
                }
                binding.incEWallets.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(giftChannelFlow) { channels ->
                if (channels.isNotEmpty()) {
                    kiosksAdapter.submitList(channels)
                }
                binding.incKiosks.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(remittanceFlow) { channels ->
                if (channels.isNotEmpty()) {
                    remittanceAdapter.submitList(channels)
                }
                binding.incRemittance.container.setVisibleOrGone(channels.isNotEmpty())
            }
            collectFlow(othersFlow) { channels ->
                if (channels.isNotEmpty()) {
                    othersAdapter.submitList(channels)
                }
                binding.incOthers.container.setVisibleOrGone(channels.isNotEmpty())
            }
            // Each receipt emission navigates to the receipt screen. The details are built from an
            // empty form list and a Merchant with id 1 and the CASH_IN service name, combined with
            // the response by buildTransactionDetails.
            collectFlow(receiptFlow) { response ->
                navigate(CashInCategoriesFragmentDirections.toTransactionReceiptAction(
                    TransactionType.CASH_IN.name,
                    transactionDetails = requireContext().buildTransactionDetails(
                        TransactionDetails(arrayListOf(), canRepeat = true,
                            transaction = Merchant(1, "", "", merchantService = TransactionType.CASH_IN.name)),
                        response,
                        false
                    )
                ))
            }
            // Emissions are pairs of a loading value and a state name. The receipt state name
            // drives the modal dialog, and any other name toggles the inline progress bar. The
            // cast throws if the first element is not a Boolean.
            collectFlow(loadingStateFlow) { (loading, stateName) ->
                if (stateName == ReceiptLoadingStateName) {
                    if (loading as Boolean) {
                        loadingDialog.show()
                    } else {
                        loadingDialog.dismiss()
                    }
                } else {
                    binding.pbCategories.isVisible = loading as Boolean
                }
            }
            // Null messages are skipped. Each non-null emission builds and shows a new dialog, so
            // a repeated error shows again.
            collectFlow(receiptErrorFlow) { errorMessage ->
                errorMessage?.let {
                    requireContext().createDialogWithImage(message = errorMessage,
                        okayButtonText = getString(R.string.label_ok),
                        imageType = R.drawable.img_fox_nervous,
                        dismissOnOutsideTap = true,
                        showActionStatus = true)
                }
            }
        }
    }

    /**
     * Routes a tapped channel by its type, then by its uppercased partner or its code. Any
     * combination not listed, and any type without a branch, shows disableMessage as a toast.
     * Nothing happens when that message is null.
     */
    private fun handleChannelSelected(channel: CashInChannel) {
        when (channel.type) {
            CashInType.BANK -> {
                // Uppercasing makes the partner match case-insensitive. A null partner gives null,
                // which reaches the toast branch.
                when (channel.partner?.uppercase()) {
                    "XENDIT", "BRANKAS" -> {
                        // Two bank partners open TransactionActivity through the launcher. The
                        // extras carry the title, the CASH_IN_BANK service name, the channel code
                        // and id, and the whole channel.
                        transactionLauncher.launch(Intent(requireContext(), TransactionActivity::class.java).apply {
                            putExtra(
                                "bundle_transaction_title",
                                getString(R.string.label_cash_in_via, channel.name)
                            )
                            putExtra(
                                "bundle_transaction_service",
                                TransactionType.CASH_IN_BANK.name
                            )
                            putExtra(
                                "bundle_transaction_reference_code",
                                channel.code
                            )
                            putExtra(
                                "bundle_transaction_reference_id",
                                channel.id
                            )
                            putExtra("bundle_cash_in_channel", channel)
                        })
                    }
                    "AB", "UB" -> {
                        // Two other bank partners go to a bank options screen that receives the
                        // channel.
                        navigate(
                            CashInCategoriesFragmentDirections.toBankOptionsAction(channel)
                        )
                    }
                    else -> {
                        channel.disableMessage?.let {
                            ToastUtils.showToast(requireContext(), it)
                        }
                    }
                }
            }
            CashInType.LINKED_BANK_ACCOUNT -> {
                // Linked accounts always navigate directly, with fixed arguments 0 and null after
                // the channel.
                navigate(
                    CashInCategoriesFragmentDirections.toLinkedBankAccountAction(channel, 0, null)
                )
            }
            CashInType.CASH_IN_PARTNER -> {
                // One partner code opens the instruction screen. Every other partner channel goes
                // to the amount input screen typed CASH_IN_PARTNER.
                if (channel.code == "7-11"
                ) {
                    navigate(
                        CashInCategoriesFragmentDirections.toTransactionInstructionAction(
                            getString(R.string.title_cash_in_via_s, channel.name),
                            "singleton_defined_in_cash_in",
                            null,
                            channel,
                            true,
                            null,
                            true
                        )
                    )
                } else {
                    navigate(CashInCategoriesFragmentDirections.toCashInInputAction(
                        CashInType.CASH_IN_PARTNER,
                        channel)
                    )
                }
            }
            CashInType.E_WALLET -> {
                // Only one e-wallet partner goes to the amount input screen. Any other partner,
                // including null, only shows the toast.
                when (channel.partner?.uppercase()) {
                    "XENDIT" -> {
                        navigate(CashInCategoriesFragmentDirections.toCashInInputAction(
                            CashInType.E_WALLET,
                            channel)
                        )
                    }
                    else -> {
                        channel.disableMessage?.let {
                            ToastUtils.showToast(requireContext(), it)
                        }
                    }
                }
            }
            CashInType.KIOSK -> {
                // Two kiosk codes open the instruction screen with identical arguments. Every
                // other kiosk code goes to amount input typed KIOSK.
                when (channel.code) {
                    "AEPNGO" -> {
                        navigate(
                            CashInCategoriesFragmentDirections.toTransactionInstructionAction(
                                getString(R.string.title_cash_in_via_s, channel.name),
                                "singleton_defined_in_cash_in",
                                null,
                                channel,
                                true,
                                null,
                                true)
                        )
                    }
                    "7-11" -> {
                        navigate(
                            CashInCategoriesFragmentDirections.toTransactionInstructionAction(
                                getString(R.string.title_cash_in_via_s, channel.name),
                                "singleton_defined_in_cash_in",
                                null,
                                channel,
                                true,
                                null,
                                true)
                        )
                    }
                    else -> {
                        navigate(
                            CashInCategoriesFragmentDirections.toCashInInputAction(
                                CashInType.KIOSK,
                                channel)
                        )
                    }
                }
            }
            CashInType.REMITTANCE -> {
                when (channel.partner?.uppercase()) {
                    "PERAHUB" -> {
                        // One remittance partner opens TransactionActivity the same way as the
                        // bank branch, but with the CASH_IN_REMITTANCE service name.
                        transactionLauncher.launch(Intent(requireContext(), TransactionActivity::class.java).apply {
                            putExtra(
                                "bundle_transaction_title",
                                getString(R.string.label_cash_in_via, channel.name)
                            )
                            putExtra(
                                "bundle_transaction_service",
                                TransactionType.CASH_IN_REMITTANCE.name
                            )
                            putExtra(
                                "bundle_transaction_reference_code",
                                channel.code
                            )
                            putExtra(
                                "bundle_transaction_reference_id",
                                channel.id
                            )
                            putExtra("bundle_cash_in_channel", channel)
                        })
                    }
                    else -> {
                        channel.disableMessage?.let {
                            ToastUtils.showToast(requireContext(), it)
                        }
                    }
                }
            }
            CashInType.OTHER -> {
                // Keeps wallet channels with isDisabled equal to 0 and at least one instruction
                // step. For example, 3 channels with one disabled and one without steps leave 1,
                // which opens the instruction screen titled with that channel's name. Two or more
                // usable channels open bank options. A null list or zero usable channels show the
                // toast.
                val availableChannels = channel.loadWalletChannels?.filter { it.isDisabled == 0 && it.instructionSteps.isNotEmpty() }
                if (availableChannels.isNullOrEmpty()) {
                    channel.disableMessage?.let {
                        ToastUtils.showToast(requireContext(), it)
                    }
                } else {
                    if (availableChannels.count() > 1) {
                        navigate(
                            CashInCategoriesFragmentDirections.toBankOptionsAction(channel)
                        )
                    } else {
                        // Unlike the other instruction-screen calls, the fifth argument here is
                        // false.
                        navigate(
                            CashInCategoriesFragmentDirections.toTransactionInstructionAction(
                                availableChannels.first().name,
                                "singleton_defined_in_cash_in",
                                null,
                                channel,
                                false,
                                null,
                                true)
                        )
                    }
                }
            }
            else -> {
                channel.disableMessage?.let {
                    ToastUtils.showToast(requireContext(), it)
                }
            }
        }
    }

    /**
     * Runs on first display and on every return, for example after TransactionActivity closes.
     * This keeps frequently used and linked accounts current even though the launcher ignores
     * results.
     */
    override fun onResume() {
        super.onResume()
        fetchBalances()
    }

    /**
     * Each load runs in its own coroutine, so waiting on one does not hold up the other. Both run
     * in viewModelScope, so leaving the screen mid-load does not cancel them.
     */
    fun fetchBalances() {
        viewModel.viewModelScope.launch {
            viewModel.getFrequentlyUsed()
        }
        viewModel.viewModelScope.launch {
            viewModel.getLinkedBankAccounts()
        }
    }

    /**
     * Six independent coroutines, one per category list. Results reach the sections only through
     * the flows collected in initListeners.
     */
    fun fetchChannels() {
        viewModel.viewModelScope.launch {
            viewModel.getBanks()
        }
        viewModel.viewModelScope.launch {
            viewModel.getCashInPartners()
        }
        viewModel.viewModelScope.launch {
            viewModel.getEWallets()
        }
        viewModel.viewModelScope.launch {
            viewModel.getKiosks()
        }
        viewModel.viewModelScope.launch {
            viewModel.getRemittance()
        }
        viewModel.viewModelScope.launch {
            viewModel.getOthers()
        }
    }

    /**
     * Closes the host activity as a side effect of the check and always reports true.
     */
    override fun isAccountCreated(): Boolean {
        this.requireActivity().finish()
        return true
    }

    companion object {
        const val ZERO = 0
        const val requestCode = 0

        // Entry points of the channel click listeners of this screen (see
        // ChannelAccessGateListener and the InaccessibleChannel*Listener classes).
        fun getViewModel(fragment: CashInCategoriesFragment): CashInCategoriesViewModel = fragment.viewModel

        fun getCashInService(fragment: CashInCategoriesFragment): CashInService = fragment.cashInService

        fun handleChannelSelected(fragment: CashInCategoriesFragment, channel: CashInChannel) =
            fragment.handleChannelSelected(channel)
        /**
         * Compared with the second element of each loadingStateFlow pair, to tell receipt loading
         * apart from category loading.
         */
        private const val ReceiptLoadingStateName = "_loading_receipt"
    }
}

// Builders with the argument names this screen was written with, mapped onto the current
// constructors of TransactionDetails and Merchant. The receipt opened from here is always
// repeatable, which TransactionDetails no longer records, so canRepeat is accepted and not stored.
private fun TransactionDetails(
    list: ArrayList<net.dorromex.core.data.model.Form>,
    @Suppress("UNUSED_PARAMETER") canRepeat: Boolean,
    transaction: Any
) = net.dorromex.transaction_form.domain.TransactionDetails(list = list, merchant = transaction)

/**
 * Maps the merchantService argument onto the service parameter. id, name and code pass through in
 * order.
 */
private fun Merchant(id: Int, name: String, code: String, merchantService: String) =
    net.dorromex.transaction_form.domain.Merchant(id, name, code, service = merchantService)
