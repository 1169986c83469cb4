/*
 * A class reference for use without Kotlin reflection. Equality and hash depend only on the
 * wrapped Java class, and members always throws KotlinReflectionNotSupportedError.
 */
package runtime

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.KCallable

class JvmClassReference constructor(
    val jClass: Class<*>,
    moduleName: String
) : JvmClassHolder {

    override fun javaClass(): Class<*> = jClass

    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean =
        other is JvmClassReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    /**
     * The text notes that Kotlin reflection is not available.
     */
    override fun toString(): String =
        "${jClass.toString()} (Kotlin reflection is not available)"
}
