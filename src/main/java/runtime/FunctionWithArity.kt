/*
 * A function type that exposes its parameter count as arity.
 */
package runtime

import kotlin.jvm.internal.FunctionBase

interface FunctionWithArity<out R> : FunctionBase<R> {
    override val arity: Int
}
