/*
 * Declares a Boolean test that takes an untyped argument rather than T.
 */
package contracts

import kotlin.reflect.KDeclarationContainer

interface Predicate<T> : KDeclarationContainer {

        fun test(param1: Any?): Boolean
}
