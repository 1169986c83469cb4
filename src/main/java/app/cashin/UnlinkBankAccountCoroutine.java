package app.cashin;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body MultiClickListener kind 2 launches for every channel except "AB": the view
 * model's unlinkBankAccountCoroutine(bankCode, id) suspend extension, as a launch block. The
 * account id goes where the OTP goes for "AB" accounts.
 */
public final class UnlinkBankAccountCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final CashInViewModel viewModel;
    private final String accountId;
    private final String bankCode;

    public UnlinkBankAccountCoroutine(CashInViewModel viewModel, String accountId, String bankCode, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.accountId = accountId;
        this.bankCode = bankCode;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return UnlinkBankAccountCoroutineKt.unlinkBankAccountCoroutine(viewModel, bankCode, accountId, continuation);
    }
}
