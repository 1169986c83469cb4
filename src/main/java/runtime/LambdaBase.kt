/*
 * A serializable lambda base whose arity is fixed at construction and whose text comes from
 * Kotlin's lambda renderer.
 */
package runtime

import java.io.Serializable
import kotlin.jvm.internal.Reflection

abstract class LambdaBase<out R>(override val arity: Int) :
    FunctionWithArity<R>, Serializable {

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
