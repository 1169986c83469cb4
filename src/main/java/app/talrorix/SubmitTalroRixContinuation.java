/*
 * Carries the submit click's view model and form values into a coroutine block. The constructor
 * captures them, and each invoke passes that same snapshot, with the launch's continuation, to
 * submitTalroRix.
 */
package app.talrorix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block of the source-of-fund submit click (ClickRouter's default route): runs the
 * submitTalroRix suspend function with the field values read at click time.
 */
public final class SubmitTalroRixContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TalroRixViewModel viewModel;
    private final String talroRix;
    private final String otherTalroRix;
    private final String natureOfWork;
    private final String estimatedTransaction;
    /**
     * Kept as a primitive, so the flag always has a value, while the four strings are passed on
     * exactly as given.
     */
    private final boolean isPep;

    public SubmitTalroRixContinuation(TalroRixViewModel viewModel, String talroRix, String otherTalroRix,
            String natureOfWork, String estimatedTransaction, boolean isPep, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.talroRix = talroRix;
        this.otherTalroRix = otherTalroRix;
        this.natureOfWork = natureOfWork;
        this.estimatedTransaction = estimatedTransaction;
        this.isPep = isPep;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Whatever submitTalroRix returns goes back to the builder as is; edits made to the form
        // after the click do not reach this call.
        return SubmitTalroRixContinuationKt.submitTalroRix(viewModel, talroRix, otherTalroRix, natureOfWork,
                estimatedTransaction, isPep, continuation);
    }
}
