package app.cashin;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body MultiClickListener kind 2 launches for channel "AB": the view model's
 * requestAllBankUnlinkOtpCoroutine(accountNo) suspend extension, as a launch block.
 */
public final class RequestAllBankUnlinkOtpCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final CashInViewModel viewModel;
    private final String accountNo;

    public RequestAllBankUnlinkOtpCoroutine(CashInViewModel viewModel, String accountNo, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.accountNo = accountNo;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return RequestAllBankUnlinkOtpCoroutineKt.requestAllBankUnlinkOtpCoroutine(viewModel, accountNo, continuation);
    }
}
