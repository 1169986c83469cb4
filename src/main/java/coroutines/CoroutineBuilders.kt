package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * launch as Java code calls it: a null context or start (or the bits 1 and 2 of mask, as in
 * Kotlin's default arguments) take the defaults.
 */
object CoroutineBuilders {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
        marker: Any?
    ): Job = scope.launch(
        if (context == null || mask and 1 != 0) EmptyCoroutineContext else context,
        if (start == null || mask and 2 != 0) CoroutineStart.DEFAULT else start,
        block
    )
}
