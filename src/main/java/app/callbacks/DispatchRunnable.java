/*
 * Reports a liveness error when run: it calls LivenessCallback.onError on first, passing second
 * and third as the two strings, on whichever thread runs it.
 */
package app.callbacks;

import com.prinovo.faceliveness.LivenessCallback;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;


public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind takes the single default branch.
        switch (this.kind) {
            default:
                ((LivenessCallback) this.first).onError((String) this.second, (String) this.third);
                return;
        }
    }
}
