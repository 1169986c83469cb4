/*
 * A Kotlin declaration container that also gives its backing Java class.
 */
package runtime

import kotlin.reflect.KDeclarationContainer

interface JvmClassHolder : KDeclarationContainer {
    fun javaClass(): Class<*>
}
