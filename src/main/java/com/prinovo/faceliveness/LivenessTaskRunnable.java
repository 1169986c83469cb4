package com.prinovo.faceliveness;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;

import pg.g_2$b_2$a;
import pg.y_2;

/**
 * Dispatches by kind, casting the three fields to the types each kind needs. Kind 0 runs the
 * liveness request on the thread that runs this task, which is the worker thread when posted by
 * validateLiveness.
 */
public final class LivenessTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object listener;

    public LivenessTaskRunnable(Object target, Object value, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractLivenessManager.forwardLivenessCheck((AbstractLivenessManager)this.target, (FaceLivenessResult)this.value, (LivenessCallback)this.listener);
                break;
            case 1:
                ConfigGetParameterHandler.a((BiConsumer)this.target, (String)this.value, (ConfigContainer)this.listener);
                break;
            default:
                g_2$b_2$a wrapper = (g_2$b_2$a)this.target;
                pg.d_2 callback = (pg.d_2)this.value;
                y_2 response = (y_2)this.listener;

                // When f() returns true, the response is not delivered, and callback.a gets a
                // "Canceled" IOException instead.
                if (!wrapper.this$0.b.f()) {
                    callback.b(wrapper.this$0, response);
                } else {
                    callback.a(wrapper.this$0, new IOException("Canceled"));
                }
        }
    }
}
