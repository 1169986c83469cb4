package app.tasks3;

import android.content.Context;
import android.widget.Button;

import callbacks.ErrorCallback;
import callbacks.Tasks.Continuation.Wrapper;

import com.prinovo.backend.BackendCallback;
import com.prinovo.backend.network.a_2;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.upload.c_2;
import com.prinovo.sdk.protocol.Au10Update;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import app.dialog.DialogUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

import receiptviews.TransactionReceiptBinding;

import toasts.ToastUtils;

/**
 * One Runnable for several unrelated tasks. `type` picks the branch, and the three Object slots
 * hold that branch's arguments, cast only when run() executes.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type comes last, after the three slot values, in the same order they are read in run().
     */
    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A type paired with the wrong argument kinds fails only at run time, with a
        // ClassCastException.
        switch (this.type) {
            case 0:
                a_2.h((a_2) this.first, (BaseRequestFactory) this.second, (BackendCallback) this.third);
                return;
            case 1:
                c_2.h((c_2) this.first, (BaseRequestFactory) this.second, (BackendCallback) this.third);
                return;
            case 2:
                com.prinovo.faceliveness.b.c_2.v((com.prinovo.faceliveness.b.c_2) this.first, (Au10Update) this.second, (List) this.third);
                return;
            case 3:
                Utils.e((Callable) this.first, (Executor) this.second, (TaskCompletionSource) this.third);
                return;
            case 4:
                TransactionReceiptFragment this$0 = (TransactionReceiptFragment) this.first;
                String $message = (String) this.second;
                Boolean bool = (Boolean) this.third;
                int i = TransactionReceiptFragment.DEFAULT_INDEX;
                Context requireContext = this$0.requireContext();
                ToastUtils.show(requireContext, $message);
                Button button = ((TransactionReceiptBinding) this$0.getBinding()).btnAdd;
                // The add button is enabled only while the flag is false. A null flag throws on
                // unboxing.
                DialogUtils.setEnabledWithAlpha(button, !bool.booleanValue(), true);
                return;
            // Every type other than 0 to 4 lands here, so this branch expects a Wrapper, an
            // ErrorCallback and a Throwable in first, second and third. New task kinds need their
            // own case above.
            default:
                ((ErrorCallback) this.second).onError(((Wrapper) this.first).this$0, (Throwable) this.third);
                return;
        }
    }
}
