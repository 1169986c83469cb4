/*
 * Steps from start by step until it has returned end, after which hasNext is false.
 */
package app.range

class IntProgressionIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    /**
     * Empty from the start when start lies past end in the direction of step, e.g. start 5, end 3,
     * step 1.
     */
    var hasNextValue = if (step > 0) start <= end else start >= end

    /** the next value */
    var nextValue = if (hasNextValue) start else this.end

    override fun hasNext(): Boolean {
        return hasNextValue
    }

    override fun nextInt(): Int {
        val value = nextValue
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue += step
        }
        return value
    }
}
