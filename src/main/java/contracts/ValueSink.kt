package contracts

import app.pair.KotlinFunctionBase

/**
 * Joins Sink and KotlinFunctionBase under one result type R and adds no members.
 */
interface ValueSink<R> : Sink<R>, KotlinFunctionBase<R>
