package app.range

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * Every empty range equals every other empty range, whatever its bounds, so IntRange(5, 1)
     * equals EMPTY.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (this.isEmpty() && other.isEmpty() ||
            this.first == other.first && this.last == other.last)

    /**
     * All empty ranges hash to -1, matching equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)

        /** The same empty range, under its other name. */
        public val EMPTY_RANGE: IntRange = EMPTY
    }
}
