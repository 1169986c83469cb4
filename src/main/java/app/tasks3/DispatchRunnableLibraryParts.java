// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// DispatchRunnable's tasks that copy library internals: prinovo backend/faceliveness obfuscated internals, Crashlytics Utils and the gms Tasks continuation; not served, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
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
 * The tasks of DispatchRunnable that are copies of library internals (prinovo backend/faceliveness internals, Crashlytics Utils and the gms Tasks continuation),
 * kept as they were; their types are not on this build's class path, so this class is not
 * compiled.
 */
/**
 * One Runnable for several unrelated tasks. `type` picks the branch, and the three Object slots
 * hold that branch's arguments, cast only when run() executes.
 */
public final class DispatchRunnableLibraryParts implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type comes last, after the three slot values, in the same order they are read in run().
     */
    public DispatchRunnableLibraryParts(Object obj, Object obj2, Object obj3, int i) {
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
            case 2:
                com.prinovo.faceliveness.b.c_2.v((com.prinovo.faceliveness.b.c_2) this.first, (Au10Update) this.second, (List) this.third);
                return;
            case 3:
                Utils.e((Callable) this.first, (Executor) this.second, (TaskCompletionSource) this.third);
                return;
            default:
                ((ErrorCallback) this.second).onError(((Wrapper) this.first).this$0, (Throwable) this.third);
                return;
        }
    }
}
