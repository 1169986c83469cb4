/*
 * An immutable, serializable pair whose equality and hash depend on both values.
 */
package app.pair

import java.io.Serializable

public class Pair2<out A, out B>(
    @JvmField public val first: A,
    @JvmField public val second: B
) : Serializable {

    public override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair2<*, *>) return false
        if (this.first != other.first) return false
        if (this.second != other.second) return false
        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        // Null components count as 0, so a pair of two nulls hashes to 0, and a pair (x, y) hashes
        // to 31 * hash(x) + hash(y).
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
