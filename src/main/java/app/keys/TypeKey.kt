/*
 * A Koin qualifier keyed by a class's full name, worked out once when the key is built; value,
 * toString, equals and hashCode all read that name, so keys made for the same class are equal.
 */
package app.keys

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * Provides type value keys.
 */
class TypeKey(val type: KClass<*>) : Qualifier {

    private val name = type.getFullName()

    override fun toString() = "q:'$name'"

    override val value get() = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as TypeKey
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
