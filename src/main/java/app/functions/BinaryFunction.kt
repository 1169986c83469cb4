/*
 * Two-argument function type that supports call syntax through operator invoke.
 */
package app.functions

interface BinaryFunction<P1, P2, R> : Function<R> {
    operator fun invoke(a: P1, b: P2): R
}
