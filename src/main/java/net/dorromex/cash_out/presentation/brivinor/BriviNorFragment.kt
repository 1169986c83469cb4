/*
 * Shows a searchable list of cash-out channels for the category given in the navigation args, and
 * opens the transaction form when a row is tapped. observeData asks the view model to load
 * channels by the category's API type. setupViews observes the merchant list, loading flag and
 * error message. setupToolbar attaches the adapter and a text watcher on the search box that calls
 * back into searchMerchants. A tapped row goes through MerchantBinder to openTransaction, which
 * builds a Merchant with one numeric amount field and starts TransactionActivity.
 */
package net.dorromex.cash_out.presentation.brivinor

import android.content.Intent
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.MerchantAdapter
import merchants.SearchTextWatcher
import cashout.merchants.BriviNorFragmentArgs
import cashout.merchants.BriviNorViewModel
import net.dorromex.cash_in.databinding.LayoutCashInToolbarBinding
import net.dorromex.app.R
import net.dorromex.cash_out.databinding.FragmentViewAllCashOutMerchantsBinding
import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormatType
import net.dorromex.core.domain.InstructionStep
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BriviNorFragment :
    BaseFragment<FragmentViewAllCashOutMerchantsBinding>(FragmentViewAllCashOutMerchantsBinding::inflate) {
    /**
     * Read here for the toolbar title and the API type, and by MerchantBinder at click time for
     * the category.
     */
    val args: BriviNorFragmentArgs by navArgs()
    val cashOutViewModel: BriviNorViewModel by viewModel()
    /**
     * Created once, on first use, with a binder that holds this fragment so row clicks can reach
     * args, viewBinding and openTransaction.
     */
    private val merchantAdapter by lazy {
        MerchantAdapter(
            MerchantHolderFactory,
            MerchantBinder(this@BriviNorFragment)
        )
    }

    override fun observeData() {
        // The category's typeInApiCalls reaches loadMerchantsByType through the private helpers at
        // the end of this file.
        cashOutViewModel.fetchMerchants(args.cashOutCategory.getTypeInApiCalls())
    }

    override fun setupViews() {
        // Each list the view model emits replaces the adapter's contents, so filtered results show
        // up the same way as the first load.
        cashOutViewModel.merchants.observe(this) { merchants ->
            merchantAdapter.submitList(merchants)
        }
        cashOutViewModel.loading.observe(this) { loading ->
            viewBinding.apply {
                // The progress bar is visible exactly while the loading value is true.
                pbMerchants.isVisible = loading
            }
        }
        cashOutViewModel.error.observe(this) { err ->
            if (!err.isNullOrEmpty()) {
                Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun setupToolbar() {
        viewBinding.apply {
            includeToolbar.title.text = args.title
            includeToolbar.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            rvMerchants.apply {
                adapter = merchantAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            // The watcher gets this fragment, whose public searchMerchants forwards the query to
            // the view model's filterByName.
            etSearch.addTextChangedListener(SearchTextWatcher(this@BriviNorFragment))
        }
    }

    fun searchMerchants(query: String) {
        cashOutViewModel.filterByName(query)
    }

    companion object {
        @JvmField val INITIAL_STATE = 0

        // Opens the transaction form for the channel, with a single amount field.
        fun openTransaction(
            fragment: BriviNorFragment,
            channel: CashOutChannel,
            type: String
        ) {
            val intent = Intent(fragment.requireActivity(), TransactionActivity::class.java)
            // Each instruction string becomes one step whose title and description are both that
            // string, so instructions ["A", "B"] give two steps named and valued "A" and "B".
            val list = buildList {
                channel.instructions.forEach {
                    add(InstructionStep(title = it, description = it))
                }
            }
            intent.apply {
                putExtra("bundle_transaction_service", type)
                putExtra("bundle_transaction_reference_id", -1)
                putExtra("bundle_transaction_title", channel.name)
                // The channel's id, name, codes, logo and fee carry over, and the form has a
                // single field stored under data key "amount" with the NUMERIC format type.
                putExtra(
                    "bundle_transaction_data", Merchant(
                        merchantId = channel.id,
                        merchantName = channel.name,
                        merchantCode = channel.code,
                        disbursementCode = channel.disbursementCode,
                        merchantLogo = channel.logo,
                        fee = channel.fee,
                        feeType = channel.feeType,
                        instructions = list,
                        fields = listOf(
                            Form(
                                label = fragment.getString(R.string.label_cash_out_amount),
                                dataKey = "amount",
                                placeHolder = fragment.getString(R.string.default_balance),
                                inputType = FormatType.NUMERIC.name
                            )
                        )
                    )
                )
            }
            fragment.startActivity(intent)
        }
    }
}

// Names this screen was written with, mapped onto the current API: the category's type as sent
// in API calls, the merchant load of the view model, and builders for InstructionStep, Form and
// Merchant (a step's title is its name and its description its value).
private fun net.dorromex.core.constant.CashOutCategory.getTypeInApiCalls() = typeInApiCalls

private fun cashout.merchants.BriviNorViewModel.fetchMerchants(type: String) = loadMerchantsByType(type)

/**
 * The title becomes the step's name and the description its value.
 */
private fun InstructionStep(title: String?, description: String?) =
    net.dorromex.core.domain.InstructionStep(value = description, name = title)

/**
 * dataKey maps to field, placeHolder to placeholder and inputType to formatType.
 */
private fun Form(label: String, dataKey: String, placeHolder: String?, inputType: String?) =
    net.dorromex.core.data.model.Form(label = label, field = dataKey, placeholder = placeHolder, formatType = inputType)

/**
 * Each argument is passed under its renamed parameter in the transaction_form Merchant
 * constructor.
 */
private fun Merchant(
    merchantId: Int,
    merchantName: String,
    merchantCode: String,
    disbursementCode: String?,
    merchantLogo: String?,
    fee: String?,
    feeType: String?,
    instructions: List<net.dorromex.core.domain.InstructionStep>,
    fields: List<net.dorromex.core.data.model.Form>
) = net.dorromex.transaction_form.domain.Merchant(
    id = merchantId,
    name = merchantName,
    code = merchantCode,
    disbursementCode = disbursementCode,
    logo = merchantLogo,
    fee = fee,
    feeType = feeType,
    instructionSteps = instructions,
    form = fields
)
