package norveza

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.FormField
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ViewGroupType
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.data.model.sendmoney.SaveAccountMode
import net.dorromex.core.data.model.sendmoney.SavedAccount
import net.dorromex.core.data.network.repository.Status
import net.dorromex.send_money.domain.SendMoneyChannel
import net.dorromex.transaction_form.domain.Merchant
import send_money.data.repository.SendMoneyRepository

/**
 * Backs the send-money screens that add a new account: the preferred-method list
 * (NewNorveZaFragment) and the list of receiving partners of one type
 * (ViewAllReceivingPartnersFragment), with a search over the loaded partners.
 */
class NewNorveZaViewModel(
    private val sendMoneyRepository: SendMoneyRepository
) : ViewModel() {

    val loading = MutableStateFlow(false)

    private val categoriesState = MutableStateFlow<List<SendMoneyChannel>>(emptyList())
    /** The receiving partners of the type last given to loadCategories. */
    val categories: StateFlow<List<SendMoneyChannel>> = categoriesState.asStateFlow()

    private val selectedMerchantState = MutableStateFlow<Merchant?>(null)
    /** The merchant a new MOBILE_NUMBER account is enrolled with; null until it has loaded. */
    val selectedMerchant: StateFlow<Merchant?> = selectedMerchantState.asStateFlow()

    private val selectionChannel = MutableSharedFlow<Merchant>(extraBufferCapacity = 1)
    val selectionEvents: SharedFlow<Merchant> = selectionChannel.asSharedFlow()

    private val uiChannel = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /** Error messages to show. */
    val uiEvents: SharedFlow<String> = uiChannel.asSharedFlow()

    private val navigationChannel = MutableSharedFlow<List<SavedAccount>>(replay = 1)
    /** The accounts already saved, once loadAccounts has fetched them. */
    val navigationEvents: SharedFlow<List<SavedAccount>> = navigationChannel.asSharedFlow()

    private var allChannels: List<SendMoneyChannel> = emptyList()
    private val channelsState = MutableStateFlow<List<SendMoneyChannel>>(emptyList())
    /** The receiving partners shown by the view-all screen, filtered by the last search. */
    val channels: StateFlow<List<SendMoneyChannel>> = channelsState.asStateFlow()

    private val isLoadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = isLoadingState.asStateFlow()

    private val isLoadingMoreState = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = isLoadingMoreState.asStateFlow()

    private var query: String = ""

    /**
     * Fetches every saved account (a first page of 10, then all of them when there are more) and
     * publishes them on navigationEvents. Clears loading when done.
     */
    suspend fun loadAccounts() {
        val first = sendMoneyRepository.getSavedAccounts(10)
        when (first.status) {
            Status.SUCCESS -> {
                val data = first.data
                val total = data?.meta?.totalItems ?: 0
                val items = if (total > 10) {
                    sendMoneyRepository.getSavedAccounts(total).data?.items ?: data?.items.orEmpty()
                } else {
                    data?.items.orEmpty()
                }
                items.forEach { it.selectionMode = SaveAccountMode.NONE }
                navigationChannel.emit(items)
            }
            Status.ERROR -> first.message?.let { uiChannel.emit(it) }
            else -> {}
        }
        loading.value = false
    }

    /**
     * Loads the receiving partners of the given type. For MOBILE_NUMBER the first partner becomes
     * the selected merchant, with one empty field per partner parameter.
     */
    fun loadCategories(type: String) = viewModelScope.launch {
        loading.value = true
        val resource = sendMoneyRepository.getReceivingPartners(type)
        when (resource.status) {
            Status.SUCCESS -> {
                val partners = resource.data.orEmpty()
                categoriesState.value = partners
                if (type == "MOBILE_NUMBER") {
                    partners.firstOrNull()?.let { channel ->
                        val merchant = toMerchant(channel)
                        selectedMerchantState.value = merchant
                        selectionChannel.emit(merchant)
                    }
                }
            }
            Status.ERROR -> resource.message?.let { uiChannel.emit(it) }
            else -> {}
        }
        loading.value = false
    }

    /**
     * Loads every receiving partner of the type for the view-all screen.
     */
    fun loadChannels(type: String) = viewModelScope.launch {
        isLoadingState.value = true
        val resource = sendMoneyRepository.getReceivingPartners(type)
        when (resource.status) {
            Status.SUCCESS -> {
                allChannels = resource.data.orEmpty()
                channelsState.value = filter(allChannels, query)
            }
            Status.ERROR -> {
                allChannels = emptyList()
                channelsState.value = emptyList()
                resource.message?.let { uiChannel.emit(it) }
            }
            else -> {}
        }
        isLoadingState.value = false
    }

    /**
     * Narrows the loaded partners to those whose name contains the text, ignoring case; blank text
     * shows them all.
     */
    fun search(text: String) {
        query = text.trim()
        channelsState.value = filter(allChannels, query)
    }

    private fun filter(channels: List<SendMoneyChannel>, text: String): List<SendMoneyChannel> =
        if (text.isEmpty()) channels else channels.filter { it.name.contains(text, ignoreCase = true) }

    private fun toMerchant(channel: SendMoneyChannel): Merchant = Merchant(
        id = channel.id,
        name = channel.name,
        code = channel.code ?: "DorroMex",
        alias = "DorroMex",
        resLogo = R.drawable.img_logo_primary,
        service = TransactionType.SEND_MONEY_NEW_ACCOUNT.name,
        fee = channel.serviceFee,
        feeType = channel.serviceType,
        form = arrayListOf<Form>().apply {
            (channel.enrollParameters.ifEmpty { channel.parameters }).forEach { parameter ->
                add(
                    FormField.create(
                        label = parameter.label,
                        hint = parameter.placeholder.orEmpty(),
                        field = parameter.field,
                        validation = parameter.validation,
                        viewType = parameter.viewType ?: ViewType.TEXT.name,
                        selectOptions = parameter.options,
                        viewGroupType = ViewGroupType.NORMAL.name,
                        value = null
                    )
                )
            }
        },
        serviceFees = channel.serviceFees
    )
}
