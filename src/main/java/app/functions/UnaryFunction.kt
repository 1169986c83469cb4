/*
 * One-argument function type whose method is invoke3, not operator invoke.
 */
package app.functions

interface UnaryFunction<P1, R> : Function<R> {
    fun invoke3(value: P1): R
}
