package transaction

import app.transaction.navigation.TransactionVerifyViewModel
import kotlinx.coroutines.CoroutineScope

/** Requests a new OTP as a launch block; completion stands for the compiled continuation, unused. */
fun ResendOtpCoroutine(viewModel: TransactionVerifyViewModel, completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.resendOtp() }
