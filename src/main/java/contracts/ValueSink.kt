package contracts

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Joins Continuation and CoroutineStackFrame under one result type R and adds no members.
 */
interface ValueSink<R> : Continuation<R>, CoroutineStackFrame
