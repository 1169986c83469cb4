/*
 * A Koin qualifier that wraps a string, taking its equality, hash code and text from that string
 * alone, so two keys with the same value match.
 */
package app.keys

import org.koin.core.qualifier.Qualifier

/**
 * Provides string value keys.
 */
class StringKey(override val value: String) : Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringKey) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString() = value
}
