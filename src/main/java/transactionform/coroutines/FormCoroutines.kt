/*
 * Builds each form request as a block for the caller to hand to a launch, so nothing runs until
 * that launch starts it. Each block calls either a view-model member or a top-level helper of this
 * package, with the arguments captured when the block is built, so values read from the screen are
 * fixed at that moment. Every builder that takes completion ignores it.
 */
package transactionform.coroutines

import kotlinx.coroutines.CoroutineScope
import net.dorromex.transaction_form.domain.TransactionDetails
import mapping.RequestParams

/*
 * The transaction form's coroutine bodies as launch blocks, under the names the form screen starts
 * them by (viewModelScope.launch(block = X(viewModel, ..., null))). The last argument stands for the
 * continuation of the compiled coroutine and is not used.
 */

fun ResetTransactionDetailCoroutine(viewModel: TransactionFormViewModel, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.resetTransactionDetailCoroutine() }

/**
 * Runs the top-level checkForChangeBillerCoroutine helper rather than a view-model member, with
 * the view model passed first and the other arguments in the same order.
 */
fun CheckForChangeBillerCoroutine(
    viewModel: TransactionFormViewModel, transactionId: Int, flowId: Int, params: RequestParams, billerCode: String, completion: Any?
): suspend CoroutineScope.() -> Unit = { checkForChangeBillerCoroutine(viewModel, transactionId, flowId, params, billerCode) }

/**
 * The block's type returns Unit, so any value getBillerByIdCoroutine returns is dropped here.
 */
fun GetBillerByIdCoroutine(viewModel: TransactionFormViewModel, billerId: Int, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.getBillerByIdCoroutine(billerId) }

/**
 * Runs the top-level addAccountMobileNumberCoroutine helper with identifier, name, mobileNumber
 * and logoUrl in the order given.
 */
fun CreateNewAccountFormCoroutine(
    viewModel: TransactionFormViewModel, identifier: Int, name: String, mobileNumber: String, logoUrl: String, completion: Any?
): suspend CoroutineScope.() -> Unit = { addAccountMobileNumberCoroutine(viewModel, identifier, name, mobileNumber, logoUrl) }

/**
 * Hands the whole details object to the top-level editEnrolledAccountCoroutine helper.
 */
fun EditEnrolledAccountCoroutine(viewModel: TransactionFormViewModel, details: TransactionDetails, completion: Any?): suspend CoroutineScope.() -> Unit =
    { editEnrolledAccountCoroutine(viewModel, details) }

/** Looks up the profile of the entered mobile number before sending money to it. */
fun ValidateMobileNumberCoroutine(viewModel: TransactionFormViewModel, details: TransactionDetails, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.getProfileCoroutine(details) }

/**
 * Passes the full details to the view model's remittance cash-in check.
 */
fun ValidateRemittanceCashInCoroutine(viewModel: TransactionFormViewModel, details: TransactionDetails, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.validateRemittanceCashInCoroutine(details) }

/**
 * Goes to the top-level validateBiller helper, not to a view-model member.
 */
fun ValidateBillerCoroutine(viewModel: TransactionFormViewModel, details: TransactionDetails, completion: Any?): suspend CoroutineScope.() -> Unit =
    { validateBiller(viewModel, details) }

/**
 * Captures only the view model; no form values travel with this block.
 */
fun GetQrPaymentCodeCoroutine(viewModel: TransactionFormViewModel, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.getQrPaymentCodeCoroutine() }

/**
 * Captures service, merchantId, receiverPhone and amount separately from details, so
 * validateBalance receives them as their own arguments; amount is already a Double, so the caller
 * converts the typed text first.
 */
fun ValidateBalanceCoroutine(
    viewModel: TransactionFormViewModel, details: TransactionDetails, service: String, merchantId: Int,
    receiverPhone: String, amount: Double, completion: Any?
): suspend CoroutineScope.() -> Unit = { validateBalance(viewModel, details, service, merchantId, receiverPhone, amount) }

/**
 * The only builder here with no completion parameter, so its callers pass just the biller id and
 * params after the view model.
 */
fun UpdateFavoriteBillerCoroutine(viewModel: TransactionFormViewModel, favoriteBillerId: Int, params: RequestParams): suspend CoroutineScope.() -> Unit =
    { viewModel.updateFavoriteBillerCoroutine(favoriteBillerId, params) }
