/*
 * Three-argument function type that can be called as f(x, y, z).
 */
package app.functions

interface TernaryFunction<P1, P2, P3, R> : Function<R> {
    operator fun invoke(x: P1, y: P2, z: P3): R
}
