package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;


import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.OnPrepareCallback;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;


/**
 * The kind selects the task, and the target must be of the type that branch casts to.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3:
                ((HandlerThread) this.target).quitSafely();
                return;
        }
    }
}
