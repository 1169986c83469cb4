package app.ui.click_actions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block PendingLoadRetryListener starts: asks the view model for the cancel OTP of the
 * row at position with its reference number (the view model runs the request in its own scope).
 */
final class RequestCancelPendingTransactionOtpCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PendingLoadWalletViewModel viewModel;
    private final int position;
    private final String refNo;

    RequestCancelPendingTransactionOtpCoroutine(PendingLoadWalletViewModel viewModel, int position, String refNo, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.position = position;
        this.refNo = refNo;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.requestCancelPendingTransactionOtp(position, refNo);
        return Unit.INSTANCE;
    }
}
