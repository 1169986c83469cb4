package app.transaction.navigation

import kotlinx.coroutines.CoroutineScope
import mapping.RequestParams
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails

/*
 * The verify screens' requests as launch blocks, under the names the OTP screen starts them by
 * (viewModelScope.launch(block = X(viewModel, ..., null))). The last argument stands for the
 * continuation of the compiled coroutine and is not used.
 */

/** The verify-to-web-view action: the payment page of a cash-in, for its service and details. */
typealias TransactionVerifyToWebViewAction = ActionTransactionVerifyOTPFragmentToTransactionWebViewFragment

fun GetCancelCoroutine(viewModel: TransactionVerifyViewModel, rrn: String, requestParams: RequestParams, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.getCancel(rrn, requestParams) }

fun GetMobileNumberCoroutine(viewModel: TransactionVerifyViewModel, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.getMobileNumber() }

fun ProcessCashInBankCoroutine(viewModel: TransactionVerifyViewModel, requestParams: RequestParams, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.processCashInBank(requestParams) }

fun ProcessCashOutRemittanceCoroutine(
    viewModel: TransactionVerifyViewModel, requestParams: RequestParams, transactionDetails: TransactionDetails,
    merchant: Merchant?, referenceId: String, completion: Any?
): suspend CoroutineScope.() -> Unit = { viewModel.processCashOutRemittance(requestParams, transactionDetails, merchant, referenceId) }

fun ProcessPayBillCoroutine(viewModel: TransactionVerifyViewModel, requestParams: RequestParams, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.processPayBill(requestParams) }

fun ProcessPayPersonalQrCoroutine(viewModel: TransactionVerifyViewModel, requestParams: RequestParams, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.processPayPersonalQr(requestParams) }

fun ProcessRepeatCoroutine(viewModel: TransactionVerifyViewModel, repeatId: Int, repeatType: String, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.processRepeat(repeatId, repeatType) }
