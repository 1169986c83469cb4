package cash_in.bank.web_view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import mapping.RequestParams;

/**
 * The launch block of the bank web view's OTP request (MultiCallback kind 19): asks the view model
 * for the bank OTP with the request parameters (the view model runs the call in its own scope).
 */
public final class RequestBankOtpContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final WebViewModel viewModel;
    private final RequestParams params;

    public RequestBankOtpContinuation(WebViewModel viewModel, RequestParams params, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.requestBankOtp(params);
        return Unit.INSTANCE;
    }
}
