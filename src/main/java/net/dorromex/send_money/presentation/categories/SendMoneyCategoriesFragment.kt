/*
 * Builds the send-money home screen: a fixed list of preferred methods and a saved-accounts
 * section that the view model fills. Each list's adapter gets a click listener holding this
 * fragment, so the listeners reach back into its view model, launcher and navigation. The
 * saved-accounts flow switches the section between a single add-new-account row when the list is
 * empty and the saved-account list otherwise. Saved accounts are requested when data is first
 * observed and again on every resume. A send-money deep link in the arguments can skip straight to
 * the QR transaction form.
 */
package net.dorromex.send_money.presentation.categories

import app.sendmoney.adapters.PreferredMethodAdapter
import app.sendmoney.adapters.SavedAccountAdapter
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.gson.JsonObject
import splitinstall.CurrencyFormatter
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.send_money.databinding.FragmentSendMoneyCategoriesBinding
import net.dorromex.send_money.databinding.ViewSendMoneySavedAccountsBinding
import net.dorromex.send_money.databinding.ViewSendMoneySectionBinding
import net.dorromex.send_money.databinding.ViewToolbarBinding
import net.dorromex.send_money.domain.PreferredMethod
import net.dorromex.transaction_form.presentation.TransactionActivity
import number.NumberParser
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sendmoney.SendMoneyCategoriesResultListener
import app.sendmoney.SendMoneyDeleteClickListener
import app.sendmoney.SendMoneyCategoriesViewModel
import app.util.CommonUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class SendMoneyCategoriesFragment :
    BaseFragment<FragmentSendMoneyCategoriesBinding>(FragmentSendMoneyCategoriesBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The view model comes from Koin and is scoped to this fragment; it is public because
     * PreferredMethodClickListener reads its merchant state.
     */
    val viewModel by viewModel<SendMoneyCategoriesViewModel>()

    private lateinit var loadingDialog: Dialog

    /** The delete confirmation dialog, kept so its buttons and the deletion result can dismiss it. */
    @JvmField
    var logoutConfirmDialog: Dialog? = null

    /** True while the saved accounts list is in multi-selection mode. */
    var isSelectionMode: Boolean = false
    private var isDialogShowing: Boolean = false

    /**
     * Registration happens as a property initializer, during fragment construction, which the
     * Activity Result API needs before the fragment is started; results go to
     * SendMoneyCategoriesResultListener.
     */
    val qrScannerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SendMoneyCategoriesResultListener(this)
    )

    /**
     * The adapters are lazy, so they are built on first use after the fragment exists; both
     * preferred-method adapters share a type and differ only in their click listener.
     */
    private val preferredMethodAdapter by lazy {
        PreferredMethodAdapter(
            PreferredMethodClickListener(
                this,
            ),
        )
    }

    private val newAccountAdapter by lazy {
        PreferredMethodAdapter(
            NewAccountClickListener(
                this,
            ),
        )
    }

    private val savedAccountAdapter by lazy {
        SavedAccountAdapter(SendMoneyCategoriesCallbacks(fragment = this))
    }

    override fun setupViews() {
        with(viewModel) {
            // The empty handler means no view reacts to merchant changes here; the mobile-number
            // tap reads merchant.value at click time.
            observeFlow(merchant) {}
            observeFlow(loading, LoadingListener(this@SendMoneyCategoriesFragment))
            observeFlow(error, ErrorListener(this@SendMoneyCategoriesFragment))
            // Pending results go to the same listener type that the QR scanner launcher uses.
            observeFlow(pending, SendMoneyCategoriesResultListener(this@SendMoneyCategoriesFragment))
        }
    }

    /**
     * Builds the whole screen: both lists, the fixed method items, the click handlers, the titles
     * and the deep-link shortcut.
     */
    override fun setupToolbar() {
        with(binding.headerBinding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = preferredMethodAdapter
        }

        // The saved-accounts list starts on savedAccountAdapter; collectViewModel replaces it with
        // newAccountAdapter whenever the emitted list is empty.
        with(binding.summaryBinding.list) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = savedAccountAdapter
        }

        // The list order is the display order; the type strings must match the branches in
        // PreferredMethodClickListener, or a tap only shows a toast.
        val items = listOf(
            PreferredMethod(
                name = getString(R.string.label_scan_qr),
                logo = R.drawable.ic_send_via_qr,
                type = "QR",
            ),
            PreferredMethod(
                name = getString(R.string.label_send_to_dorromex_mobile),
                logo = R.drawable.ic_send_to_mobile,
                type = "MOBILE_NUMBER",
            ),
            PreferredMethod(
                name = getString(R.string.label_send_to_bank),
                logo = R.drawable.ic_send_to_bank,
                type = "BANK",
            ),
            PreferredMethod(
                name = getString(R.string.label_send_to_ewallet),
                logo = R.drawable.ic_send_to_ewallet,
                type = "E_WALLET",
            ),
        )
        preferredMethodAdapter.submitList(items)

        binding.summaryBinding.viewAll.setOnClickListener {
            CommonUtils.navigate(
                this@SendMoneyCategoriesFragment,
                SendMoneyCategoriesFragmentDirections.actionSendMoneyCategoriesFragmentToSendMoneySavedAccounts(),
            )
        }
        binding.summaryBinding.viewCancel.setOnClickListener {
            CommonUtils.popBackStack(this@SendMoneyCategoriesFragment)
        }

        // In selection mode, the delete action asks to delete the selected accounts and the close
        // icon leaves the mode.
        binding.summaryBinding.deleteAction.setOnClickListener(SendMoneyDeleteClickListener(this, 1))
        binding.summaryBinding.selectionClose.setOnClickListener {
            // A new callbacks instance holding this fragment ends selection mode through the same
            // callbacks class that the saved-account adapter uses.
            SendMoneyCategoriesCallbacks(fragment = this).onFinished()
            // The modes change in place, which the saved-accounts state does not emit again.
            savedAccountAdapter.notifyDataSetChanged()
        }

        binding.summaryBinding.button.setOnClickListener {
            CommonUtils.navigate(
                this@SendMoneyCategoriesFragment,
                ActionOnlyNavDirections(R.id.action_sendMoneyCategoriesFragment_to_saveNewNorveZaFragment),
            )
        }
        binding.listBinding.title.text = getString(R.string.title_send_money)
        // The toolbar's navigation icon navigates to the send-money activity destination instead
        // of popping the back stack.
        binding.listBinding.toolbar.setNavigationOnClickListener {
            CommonUtils.navigate(
                this@SendMoneyCategoriesFragment,
                ActionOnlyNavDirections(R.id.action_sendMoneyCategoriesFragment_to_sendMoneyActivity),
            )
        }
        binding.headerBinding.title.text = getString(R.string.title_preferred_method)
        binding.summaryBinding.title.text = getString(R.string.title_saved_accounts)

        // The as? cast keeps only the SendMoney variant; any other DeepLinkData, or a missing
        // argument, gives null and skips the shortcut.
        val localSendMoneyDeppLink = arguments?.getParcelable<DeepLinkData>("bundle_extra_parcelable_data") as? DeepLinkData.SendMoney

        CommonUtils.logDebug("SendMoneyActivity", "localSendMoneyDeppLink:" + localSendMoneyDeppLink)
        // A send-money deep link with a code and mobile number opens the QR transaction form directly
        if (localSendMoneyDeppLink != null) {
            localSendMoneyDeppLink.let {

                // Missing fields become empty strings, so the checks and log lines below need no
                // null handling.
                val code = it.code ?: ""
                val amount = it.amount ?: ""
                val mobileNumber = it.mobileNumber ?: ""
                val name = it.name ?: ""
                val message = it.message ?: ""

                CommonUtils.logDebug("SendMoneyCategoriesFragment", "deepLinkData code:" + code)
                CommonUtils.logDebug("SendMoneyCategoriesFragment", "deepLinkData amount:" + amount)
                CommonUtils.logDebug(
                    "SendMoneyCategoriesFragment",
                    "deepLinkData mobile_number:" + mobileNumber
                )
                CommonUtils.logDebug("SendMoneyCategoriesFragment", "deepLinkData name:" + name)
                CommonUtils.logDebug("SendMoneyCategoriesFragment", "deepLinkData message:" + message)

                // Code and mobile number are both required; amount and name may be empty.
                if (code.isNotEmpty() && mobileNumber.isNotEmpty()) {
                    val instance = CurrencyFormatter.instance
                    // A parsed amount is rewritten as plain US-format text with two decimals and
                    // no grouping, for example 1500 becomes "1500.00" and 12.5 becomes "12.50"; if
                    // parsing gives null, the raw string goes through instance.stripLeadingZeros
                    // instead.
                    val number = NumberParser.parseAmount(instance, amount)
                    val amountParsed = number?.toDouble()?.let { amountDouble ->
                        DecimalFormat(
                            "###0.00",
                            DecimalFormatSymbols(Locale.US)
                        ).format(amountDouble)
                    } ?: instance.stripLeadingZeros(
                        amount
                    )

                    // The payload keys are code, amount, mobileNumber and name (the send-money QR shape). The message is
                    // logged but never sent on.
                    val result = JsonObject().run {
                        addProperty("code", code)
                        addProperty("amount", amountParsed)
                        addProperty("mobileNumber", mobileNumber)
                        addProperty("name", name)
                        toString()
                    }

                    CommonUtils.logDebug("SendMoneyCategoriesFragment", "qrScannerLauncher result:" + result)
                    // The form is started during setup, so it opens on top of this screen as soon
                    // as the views are built.
                    startActivity(
                        Intent(
                            requireContext(),
                            TransactionActivity::class.java
                        ).apply {
                            putExtra(
                                "bundle_transaction_service",
                                TransactionType.SEND_MONEY_QR.name
                            )
                            putExtra("bundle_qr_data", result)
                        },
                    )
                }
            }
        }
    }

    override fun collectViewModel() {
        // Each emission sets the layout manager and adapter of the same list again, so the section
        // can move between the empty and populated states in either direction.
        collectFlow(viewModel.savedAccounts) {
            if (it.isEmpty()) {
                with(binding.summaryBinding.list) {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = newAccountAdapter
                }

                // The placeholder row has type NEW_ACCOUNT; its listener ignores the item and
                // always opens the new-account screen.
                newAccountAdapter.submitList(
                    listOf(
                        PreferredMethod(
                            name = getString(R.string.label_add_new_account),
                            logo = R.drawable.ic_add_account,
                            type = "NEW_ACCOUNT",
                        ).apply {
                            selectionMode = false
                        },
                    ),
                )
            } else {
                with(binding.summaryBinding.list) {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = savedAccountAdapter
                }

                // Only the populated branch makes this view visible and relabels it; its click
                // handler is set in setupToolbar.
                binding.summaryBinding.viewAll.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.label_add_new_account)
                }

                savedAccountAdapter.submitList(it)
                // Redraws every row even when submitList finds the items equal to the previous
                // list.
                savedAccountAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun observeData() {
        // Starts loading saved accounts and the merchant; the results arrive through the flows
        // collected in collectViewModel and setupViews.
        viewModel.sendMoneySavedAccountApiCall()
        viewModel.merchantCoroutine()
    }

    override fun onResume() {
        // Reloads saved accounts on each resume, for example after the user comes back from adding
        // or deleting one on another screen.
        viewModel.sendMoneySavedAccountApiCall()
        super.onResume()
    }
}
