package com.prinovo.faceliveness;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;

import pg.g_2$b_2$a;
import pg.y_2;

/**
 * The kinds of LivenessTaskRunnable that are copies of library internals, kept as they were:
 * kind 1 is Firebase Remote Config's ConfigGetParameterHandler listener call, the last branch is
 * Retrofit's ExecutorCallbackCall delivering a response (pg.* are Retrofit's obfuscated classes).
 * Their types are not on this build's class path, so this class is not compiled.
 * LivenessTaskRunnable keeps kind 0.
 */
public final class LivenessTaskRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object listener;

    public LivenessTaskRunnableLibraryParts(Object target, Object value, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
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
