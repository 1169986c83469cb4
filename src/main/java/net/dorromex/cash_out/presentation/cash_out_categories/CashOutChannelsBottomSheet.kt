/*
 * Reads its category, channel list and start index from the arguments set by getInstance, then
 * titles itself by the category and fills a RecyclerView. When the passed list is empty, it takes
 * the current value of the parent view model's stream for that category. A tap dismisses the sheet
 * and hands the channel and a transaction type name to CashOutCategoriesFragment.startTransaction.
 * The sheet must be added as a child of CashOutCategoriesFragment, since both the fallback list
 * and the tap handler go through that parent.
 */
package net.dorromex.cash_out.presentation.cash_out_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.cashout.categories.CashOutChannelAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.dorromex.app.R
import net.dorromex.cash_out.databinding.BottomSheetCashOutChannelsBinding
import net.dorromex.core.constant.CashOutCategory
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.CashOutChannel

/**
 * Every channel of one cash-out category ("view all"). The channels given to [getInstance] are
 * shown; an empty list shows what the parent CashOutCategoriesFragment has loaded for that category.
 * A tap starts the cash-out of the channel, as a tap on the categories screen does.
 */
class CashOutChannelsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: BottomSheetCashOutChannelsBinding? = null

    private val category: CashOutCategory by lazy {
        // A missing type key gives BANK. A name that is not in CashOutCategory makes valueOf throw
        // IllegalArgumentException on first access.
        CashOutCategory.valueOf(requireArguments().getString(ARG_TYPE, CashOutCategory.BANK.name))
    }

    /**
     * Resolved again on each access. It throws if the sheet has no parent fragment or if the
     * parent is of another class.
     */
    private val categoriesFragment: CashOutCategoriesFragment
        get() = requireParentFragment() as CashOutCategoriesFragment

    private val adapter by lazy {
        // The sheet is dismissed first, then the parent starts the transaction with the service
        // name of the sheet's category.
        CashOutChannelAdapter { channel ->
            dismiss()
            CashOutCategoriesFragment.startTransaction(categoriesFragment, channel, serviceOf(category))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = BottomSheetCashOutChannelsBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the binding has already been cleared.
        val viewBinding = binding ?: return
        viewBinding.tvTitle.text = getString(
            when (category) {
                CashOutCategory.BANK -> R.string.label_banks
                CashOutCategory.CASH_OUT_PARTNER -> R.string.label_cash_out_partners
                CashOutCategory.REMITTANCE -> R.string.label_remittance
            }
        )
        viewBinding.rvChannels.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvChannels.adapter = adapter

        @Suppress("DEPRECATION")
        val given = requireArguments().getParcelableArrayList<CashOutChannel>(ARG_CHANNELS).orEmpty()
        // An empty or missing channel list falls back to the parent's data. For example,
        // getInstance("BANK", empty list, 0) shows the current value of viewModel.channels.
        val channels = given.ifEmpty {
            val viewModel = categoriesFragment.viewModel
            when (category) {
                CashOutCategory.BANK -> viewModel.channels.value
                CashOutCategory.CASH_OUT_PARTNER -> viewModel.filteredChannelsLiveData.value
                CashOutCategory.REMITTANCE -> viewModel.remittanceLiveData.value
            }
        }
        adapter.submitList(channels)
        // The list opens at the channel the caller asked for.
        val index = requireArguments().getInt(ARG_INDEX)
        // An index outside the list, such as 5 with three channels or a negative one, leaves the
        // list at its top. A missing index reads as 0.
        if (index in channels.indices) viewBinding.rvChannels.scrollToPosition(index)
    }

    override fun onDestroyView() {
        // Cleared so the sheet does not keep views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CashOutChannelsBottomSheet"
        private const val ARG_TYPE = "type"
        private const val ARG_CHANNELS = "channels"
        private const val ARG_INDEX = "index"

        /**
         * [type] is a CashOutCategory name.
         */
        fun getInstance(type: String, channels: ArrayList<CashOutChannel>, index: Int) =
            CashOutChannelsBottomSheet().apply {
                // The channels are stored as a Parcelable ArrayList and read back with
                // getParcelableArrayList in onViewCreated.
                arguments = bundleOf(ARG_TYPE to type, ARG_CHANNELS to channels, ARG_INDEX to index)
            }

        /**
         * Maps the category to the TransactionType name that startTransaction takes as the
         * service.
         */
        private fun serviceOf(category: CashOutCategory): String = when (category) {
            CashOutCategory.BANK -> TransactionType.CASH_OUT_BANK.name
            CashOutCategory.CASH_OUT_PARTNER -> TransactionType.CASH_OUT_PARTNER.name
            CashOutCategory.REMITTANCE -> TransactionType.CASH_OUT_REMITTANCE.name
        }
    }
}
