package coroutine.support

/**
 * A unique marker value, compared by identity; [symbol] only names it in toString.
 */
internal class ConditionFalseToken(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
