package app.completion

import app.functions.UnaryFunction

/**
 * A completion state holding a result together with the handler to run with it on cancellation.
 */
class LambdaWrapper(@JvmField val result: Any?, @JvmField val onCancellation: UnaryFunction<Any?, Any?>) {
    override fun toString(): String = "LambdaWrapper[$result]"
}
