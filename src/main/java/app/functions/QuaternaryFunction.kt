/*
 * Four-parameter function type that declares no invoke method of its own.
 */
package app.functions

interface QuaternaryFunction<P1, P2, P3, P4, R> : Function<R>
