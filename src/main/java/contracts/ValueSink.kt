package contracts

import kotlin.jvm.internal.FunctionBase

/**
 * Joins Sink and KotlinFunctionBase under one result type R and adds no members.
 */
interface ValueSink<R> : Function<R>, FunctionBase<R>
