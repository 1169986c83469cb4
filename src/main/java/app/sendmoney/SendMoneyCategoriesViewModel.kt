/*
 * Keeps the send-money categories screen's saved accounts in a StateFlow, and its loading,
 * pending, merchant and error signals in LiveData, all filled from SendMoneyRepository inside
 * viewModelScope. Loading asks for one page of 10 accounts and asks again for the full count when
 * the server reports more; every account is reset to SaveAccountMode.NONE and sorted by sequence
 * before it is emitted. Selection mode is switched by changing each account in place and emitting
 * the list again. Deletion sends the selected ids in a single request and reports the outcome
 * through pending; after that, onDeleteSuccess reloads the list. createMerchant and
 * merchantCoroutine turn receiving-partner parameters into Form fields inside a Merchant for the
 * transaction form.
 */
package app.sendmoney

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.FormField
import app.util.FormField.create
import net.dorromex.core.data.model.Form
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.data.model.ViewGroupType
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.data.model.sendmoney.SaveAccountMode
import net.dorromex.core.data.model.sendmoney.SavedAccount
import net.dorromex.core.data.model.sendmoney.remittanceFormat
import net.dorromex.core.data.network.repository.Status
import net.dorromex.transaction_form.domain.Merchant
import send_money.data.repository.SendMoneyRepository

class SendMoneyCategoriesViewModel(
    private val repository: SendMoneyRepository
) : ViewModel() {

    /**
     * Set to true before a request starts and back to false once the repository calls return,
     * whatever status they report.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Starts as an empty list, so collectors get a value before the first load finishes; each load
     * replaces the whole list.
     */
    private val savedAccountsState = MutableStateFlow<List<SavedAccount>>(
        emptyList()
    )
    val savedAccounts: StateFlow<List<SavedAccount>> =
        savedAccountsState.asStateFlow()

    /**
     * True only when the last delete request came back with Status.SUCCESS, and false for any
     * other status.
     */
    private var mutablePending = MutableLiveData<Boolean>()
    val pending: LiveData<Boolean> = mutablePending

    private var mutableMerchant = MutableLiveData<Merchant?>()
    /**
     * Points to the same object as mutableMerchant, so callers can write to it directly as well as
     * observe it.
     */
    var merchant: MutableLiveData<Merchant?> = mutableMerchant

    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    /**
     * Builds the Merchant used to reopen a saved account in the form, with one Form field per
     * receiving-partner parameter, prefilled from meta under that parameter's field key. Returns
     * null when the partner or its type is null, or when the type is not one of the four handled
     * below.
     */
    fun createMerchant(savedAccount: SavedAccount, enableMultiple: Boolean): Merchant? =
        with(savedAccount) {
            val formFields = arrayListOf<Form>()
            // When the partner has no parameters, the Merchant is built with an empty form.
            val parameters = savedAccount.receivingPartner?.parameters

            // Every type except REMITTANCE gets plain NORMAL-group fields here; remittance fields
            // keep their own group and label, handled in their branch below.
            if (receivingPartner?.type != "REMITTANCE") {
                // Meta values are read through a cast to String?, so a stored value of any other
                // type throws ClassCastException.
                parameters?.forEach { parameter ->
                    val value = meta[parameter.field] as String?
                    formFields += if (enableMultiple) {
                        create(
                            label = parameter.label.orEmpty(),
                            hint = parameter.placeholder.orEmpty(),
                            field = parameter.field.orEmpty(),
                            validation = parameter.validation,
                            viewType = parameter.viewType ?: ViewType.TEXT.name,
                            selectOptions = parameter.options,
                            value = value,
                            viewGroupType = ViewGroupType.NORMAL.name
                        )
                    }
                    else {
                        create(
                            label = parameter.label.orEmpty(),
                            hint = parameter.placeholder.orEmpty(),
                            field = parameter.field.orEmpty(),
                            validation = parameter.validation,
                            viewType = parameter.viewType ?: ViewType.TEXT.name,
                            selectOptions = parameter.options,
                            value = value,
                            viewGroupType = ViewGroupType.NORMAL.name
                        )
                    }
                }
            }

            // The partner type picks the Merchant's shape. For example, a BANK account with
            // enableMultiple true takes receivingPartnerId as its id, and with enableMultiple
            // false it takes the saved account's own id.
            when (savedAccount.receivingPartner?.type) {
                "BANK",
                "E_WALLET" -> Merchant(
                    id = if (enableMultiple) receivingPartnerId else id,
                    name = receivingPartner?.name.orEmpty(),
                    logo = receivingPartner?.logo,
                    code = receivingPartner?.code.orEmpty(),
                    description = "",
                    fee = receivingPartner?.serviceFee,
                    feeType = receivingPartner?.serviceType,
                    form = formFields,
                    isFromSaveAccounts = enableMultiple,
                    serviceFees = receivingPartner?.serviceFees
                )
                "MOBILE_NUMBER" -> {
                    // Mobile-number accounts use the saved account's id and nickname with a
                    // bundled logo, not the partner's name, code and logo.
                    Merchant(
                        id = id,
                        name = nickname,
                        resLogo = R.drawable.img_logo_secondary,
                        code = "DorroMex",
                        alias = "DorroMex",
                        fee = receivingPartner?.serviceFee,
                        feeType = receivingPartner?.serviceType,
                        form = formFields,
                        amount = "",
                        remarks = "",
                        isFromSaveAccounts = enableMultiple,
                        serviceFees = receivingPartner?.serviceFees
                    )
                }
                "REMITTANCE" -> {
                    receivingPartner?.remittanceFormat()
                    parameters?.forEach { parameter ->
                        val group = parameter.group ?: parameter.label.orEmpty()
                        val value =
                            meta[parameter.field] as String?
                        if (enableMultiple) formFields += create(
                            label = group,
                            hint = parameter.placeholder.orEmpty(),
                            field = parameter.field.orEmpty(),
                            validation = parameter.validation,
                            viewType = parameter.viewType ?: ViewType.TEXT.name,
                            selectOptions = parameter.options,
                            value = meta[parameter.field] as String?,
                            viewGroupType = parameter.viewGroupType
                        )
                        else if (group != "Amount") formFields += create(
                            label = group,
                            hint = parameter.placeholder.orEmpty(),
                            field = parameter.field.orEmpty(),
                            validation = parameter.validation,
                            viewType = parameter.viewType ?: ViewType.TEXT.name,
                            selectOptions = parameter.options,
                            value = value,
                            viewGroupType = parameter.viewGroupType
                        )
                    }
                    // Takes the same shape as the BANK and E_WALLET branch, but with the
                    // remittance-grouped fields.
                    Merchant(
                        id = if (enableMultiple) receivingPartnerId else id,
                        name = receivingPartner?.name.orEmpty(),
                        logo = receivingPartner?.logo,
                        code = receivingPartner?.code.orEmpty(),
                        description = "",
                        fee = receivingPartner?.serviceFee,
                        feeType = receivingPartner?.serviceType,
                        form = formFields,
                        isFromSaveAccounts = enableMultiple,
                        serviceFees = receivingPartner?.serviceFees,
                    )
                }
                else -> null
            }
        }

    /**
     * Loads the saved accounts in up to two steps: a first page of 10, then everything if the
     * server reports a larger total. Loading is cleared only after both steps finish.
     */
    fun sendMoneySavedAccountApiCall() {
        mutableLoading.value = true
        viewModelScope.launch {
            // Runs inside the coroutine, so the code below waits for the response.
            repository.getSavedAccounts(10).let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Resets selection mode before sorting, so a reload always takes the list
                        // out of selection mode.
                        resource.data?.also { data ->
                            data.items.forEach { item ->
                                item.selectionMode = SaveAccountMode.NONE
                            }
                            // A missing total counts as 0, so no second request is made. For
                            // example, a total of 25 is more than 10 and triggers
                            // getSavedAccounts(25); a total of 8 emits the first page.
                            val totalItems = data.meta.totalItems ?: 0
                            val items = data.items
                                .sortedWith(SavedAccountSequenceComparator())
                            // More accounts than the first page: load all of them
                            if (totalItems > 10) {
                                repository.getSavedAccounts(totalItems).also { resourceAll ->
                                    when (resourceAll.status) {
                                        // The full list replaces the first page. If the second
                                        // request does not succeed, the first page, already
                                        // sorted, is emitted instead.
                                        Status.SUCCESS -> {
                                            savedAccountsState.emit(
                                                (resourceAll.data?.items ?: arrayListOf()).onEach {
                                                    it.selectionMode = SaveAccountMode.NONE
                                                }.sortedWith(SavedAccountSequenceComparator())
                                            )
                                        }
                                        else -> savedAccountsState.emit(items)
                                    }
                                }
                            }
                            else {
                                savedAccountsState.emit(items)
                            }
                        }
                    }
                    // On error the list is cleared, and the message is posted to error only when
                    // one is present.
                    Status.ERROR -> {
                        savedAccountsState.emit(mutableListOf())
                        resource.message?.also {
                            mutableError.value = it
                        }
                    }
                    else -> {}
                }
            }
            // Also runs for statuses other than SUCCESS and ERROR, which leave the list unchanged.
            mutableLoading.value = false
        }
    }

    /**
     * Switches every loaded account between SELECTION and NONE by changing the objects in place,
     * then emits the same list again.
     */
    fun changeSaveAccountsState(enableMultiple: Boolean) {
        mutableLoading.value = true
        viewModelScope.launch {
            mutableLoading.value = false
            savedAccountsState.emit(
                savedAccounts.value.onEach {
                    it.selectionMode = if (enableMultiple) {
                        SaveAccountMode.SELECTION
                    }
                    else SaveAccountMode.NONE
                }
            )
        }
    }

    /**
     * Joins the ids with commas and no trailing comma, so accounts with ids 3, 7 and 9 are sent as
     * "3,7,9", and an empty list sends an empty string. Returns the launched Job.
     */
    fun deleteSaveAccounts(savedAccounts: List<SavedAccount>) =
        viewModelScope.launch {
            // The last index is written without a comma, so the string never ends in a separator.
            var ids = ""
            for (i in savedAccounts.indices) {
                ids += if (i == savedAccounts.size - 1)
                    "${savedAccounts[i].id}"
                else
                    "${savedAccounts[i].id},"
            }
            repository.deleteSaveAccounts(ids).also {
                // Cleared once the delete response arrives, whatever its status.
                mutableLoading.value = false
                // The categories screen observes this to close the confirmation and, on success,
                // leave the selection mode.
                mutablePending.value = it.status == Status.SUCCESS
            }
        }

    /**
     * After a deletion the list is loaded again, with every account out of selection mode.
     */
    fun onDeleteSuccess() {
        sendMoneySavedAccountApiCall()
    }

    /**
     * Runs on Main, so LiveData values can be set directly. It asks for the MOBILE_NUMBER
     * receiving partners and builds a Merchant only from the first one.
     */
    fun merchantCoroutine() = viewModelScope.launch(Dispatchers.Main) {
        val responseMobileBiller =
            repository.getReceivingPartners("MOBILE_NUMBER")
        mutableLoading.value = false
        // When the data is null or the list is empty, the merchant keeps its previous value.
        responseMobileBiller.data?.firstOrNull()?.let { channel ->
            mutableMerchant.value = Merchant(
                id = channel.id,
                name = channel.name,
                resLogo = R.drawable.img_logo_primary,
                code = channel.code ?: "DorroMex",
                alias = "DorroMex",
                fee = channel.serviceFee,
                feeType = channel.serviceType,
                form = arrayListOf<Form>().apply {
                    // Each parameter becomes an empty NORMAL-group field, so nothing is prefilled
                    // for a new transfer.
                    channel.parameters.forEach { parameter ->
                        when (parameter.field) {
                            else -> add(
                                create(
                                    label = parameter.label.orEmpty(),
                                    hint = parameter.placeholder.orEmpty(),
                                    field = parameter.field.orEmpty(),
                                    validation = parameter.validation,
                                    viewType = parameter.viewType ?: ViewType.TEXT.name,
                                    selectOptions = parameter.options,
                                    value = null,
                                    viewGroupType = ViewGroupType.NORMAL.name,
                                )
                            )
                        }
                    }
                },
                amount = "",
                remarks = "",
            )
        }
    }
}
