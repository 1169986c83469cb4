/*
 * Shows the add-new-account screen: a list of preferred send methods whose taps go to
 * PreferredMethodClickHandler, a titled toolbar with back navigation, and a section header.
 * setupToolbar wires the RecyclerView and submits the fixed method list. It also sets loading to
 * true and then starts loadAccounts in the view model's scope. observeData asks the view model for
 * the "MOBILE_NUMBER" categories. The Koin-provided view model is shared with the click handler,
 * which reads its selectedMerchant.
 */
package net.dorromex.send_money.presentation.new_account_categories

import norveza.NewNorveZaViewModel
import app.sendmoney.adapters.PreferredMethodAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import app.dialog.DialogUtils
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.send_money.databinding.FragmentSaveNewNorveZaBinding
import net.dorromex.send_money.databinding.ViewSendMoneySectionBinding
import net.dorromex.send_money.databinding.ViewTitledToolbarBinding
import net.dorromex.send_money.domain.PreferredMethod
import net.dorromex.send_money.domain.SendMoneyChannel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewNorveZaFragment :
    BaseFragment<FragmentSaveNewNorveZaBinding>(FragmentSaveNewNorveZaBinding::inflate) {
    val viewModel: NewNorveZaViewModel by viewModel()

    @JvmField
    var channels: List<SendMoneyChannel>? = null

    /**
     * Built on first access, which calls requireContext, so the first use must happen while the
     * fragment is attached.
     */
    val progressDialog by lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_processing_request)
        )
    }

    /**
     * Created once, holding this fragment; setupToolbar both attaches and fills this same
     * instance.
     */
    private val adapter by lazy { PreferredMethodAdapter(PreferredMethodClickHandler(this)) }

    override fun setupViews() {
        collectFlow(viewModel.categories) {
        }

        collectFlow(viewModel.selectionEvents) {
        }

        collectFlow(viewModel.uiEvents) {
        }
    }

    override fun setupToolbar() {
        collectFlow(viewModel.navigationEvents) {
        }
        with(binding.incSaveAccount.list) {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified because inside with(list) a bare adapter names the RecyclerView's own
            // property.
            adapter = this@NewNorveZaFragment.adapter
        }

        // Each type string must match a branch in PreferredMethodClickHandler.accept; no
        // remittance entry is submitted.
        this@NewNorveZaFragment.adapter.submitList(
            listOf(
                PreferredMethod(
                    getString(R.string.title_dorromex_mobile_number),
                    R.drawable.ic_send_to_mobile,
                    "MOBILE_NUMBER"
                ),
                PreferredMethod(getString(R.string.title_bank), R.drawable.ic_send_to_bank, "BANK"),
                PreferredMethod(getString(R.string.title_ewallet), R.drawable.ic_send_to_ewallet, "E_WALLET")
            )
        )

        with(binding.incToolbar.dividerView as MaterialToolbar) {
            title = getString(R.string.label_add_new_account)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        with(binding.incSaveAccount) {
            title.text = getString(R.string.title_save_new_account)
        }

        viewModel.let {
            it.loading.value = true
            // viewModelScope ties the load to the view model's lifetime rather than to the
            // fragment view's.
            it.viewModelScope.launch { it.loadAccounts() }
        }
    }

    override fun observeData() {
        viewModel.loadCategories("MOBILE_NUMBER")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
