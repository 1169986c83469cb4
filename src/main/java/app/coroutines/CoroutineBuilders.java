/*
 * Offers one static launch that passes every argument unchanged to
 * coroutines.BuildersKt.launch$default and returns the Job it gives back. The class holds no
 * state.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** launch(scope, context, start, block, mask, marker) under this package's name (see coroutines.BuildersKt). */
public final class CoroutineBuilders {
    /**
     * The private constructor leaves only the static method usable.
     */
    private CoroutineBuilders() {
    }

    /**
     * launch$default, not this method, decides which arguments fall back to their defaults from
     * mask.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block,
            int mask, Object marker) {
        return coroutines.BuildersKt.launch$default(scope, context, start, block, mask, marker);
    }
}
