package notification.detail;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block that loads the transaction a notification points at, by its reference number:
 * runs NotificationDetailViewModel.getTransactionCoroutine(refNo) (GetTransactionCoroutine.kt).
 */
public final class GetTransactionCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final NotificationDetailViewModel viewModel;
    public final String refNo;

    /** completion is unused (a new block is built for each launch). */
    public GetTransactionCoroutine(NotificationDetailViewModel viewModel, String refNo, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.refNo = refNo;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return GetTransactionCoroutineKt.getTransactionCoroutine(viewModel, refNo, continuation);
    }
}
