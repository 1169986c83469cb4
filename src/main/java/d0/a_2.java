package d0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The R8 name under which the decompiled code starts coroutines; b is launch with Kotlin's
 * default-argument mask (bit 1: default context, bit 2: default start), as
 * coroutines.CoroutineBuilders.launch does.
 */
public final class a_2 {
    private a_2() {
    }

    /** BuildersKt.launch$default: starts block in scope and returns its Job. */
    public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block,
            int mask, Object marker) {
        return coroutines.BuildersKt.launch$default(scope, context, start, block, mask, marker);
    }
}
