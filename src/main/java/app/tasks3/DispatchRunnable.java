/*
 * A single Runnable carries an integer tag and up to three arguments, so different deferred
 * actions can be run later through one class. Type 1 starts a backend send through
 * BeginProcessingHandler with a request factory and a callback. Type 4 shows a message on the
 * transaction receipt screen and sets the enabled state of its add button. What first, second and
 * third hold depends on the tag and is checked only by the casts in run.
 */
package app.tasks3;

import android.content.Context;
import android.widget.Button;

import com.prinovo.backend.BackendCallback;
import com.prinovo.backend.base.BaseRequestFactory;
import com.prinovo.backend.upload.BeginProcessingHandler;

import app.dialog.DialogUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding;

import app.util2.ToastUtils;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run; only 1 and 4 act.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 1:
                BeginProcessingHandler.invokeSend((BeginProcessingHandler) this.first, (BaseRequestFactory) this.second, (BackendCallback) this.third);
                return;
            case 4:
                TransactionReceiptFragment this$0 = (TransactionReceiptFragment) this.first;
                String $message = (String) this.second;
                Boolean bool = (Boolean) this.third;
                int i = TransactionReceiptFragment.DEFAULT_INDEX;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                Context requireContext = this$0.requireContext();
                ToastUtils.show(requireContext, $message);
                Button button = ((FragmentTransactionReceiptBinding) this$0.getBinding()).btnAdd;
                // The button is disabled when the flag is true and enabled when it is false; a
                // null flag throws at booleanValue.
                DialogUtils.setEnabledWithAlpha(button, !bool.booleanValue(), true);
                return;
            // Any other type does nothing.
        }
    }
}
