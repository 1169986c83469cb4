/*
 * Pairs a unary function with an inner step that also serves as a value sink.
 */
package contracts

import app.functions.UnaryFunction
import runtime.FunctionWithArity

interface Pipeline<T, V> : FunctionWithArity<V>, UnaryFunction<T, V> {

    val inner: PipelineStep<T, V>

    interface PipelineStep<T, V> : ValueSink<Any?>, UnaryFunction<T, V>
}
