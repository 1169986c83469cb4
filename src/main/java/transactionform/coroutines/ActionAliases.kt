package transactionform.coroutines

import net.dorromex.transaction_form.domain.TransactionDetails

// The transaction form screen's short names for its navigation actions.
typealias ActionTransactionFormToSendMoneyNoAccount = ActionTransactionFormFragmentToSendMoneyNoAccountFragment
typealias ActionTransactionFormToTransactionInstruction = ActionTransactionFormFragmentToTransactionInstructionFragment

/**
 * The form-to-summary action with the optional arguments left out: billerToken is the summary's
 * token argument and isChangeBiller its fromFavoriteBiller argument.
 */
fun ActionTransactionFormToTransactionSummary(
    service: String,
    id: Int,
    data: TransactionDetails,
    receiverPhone: String = "",
    code: String? = null,
    billerToken: String? = null,
    serviceDetail: String? = null,
    notShowFavorite: Boolean = false,
    isChangeBiller: Boolean = false
) = ActionTransactionFormFragmentToTransactionSummaryFragment(
    service, id, data, receiverPhone, code, billerToken, serviceDetail, notShowFavorite, isChangeBiller
)
