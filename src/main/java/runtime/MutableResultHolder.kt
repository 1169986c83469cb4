package runtime

/**
 * A value that a callback sets and a later step reads (null until set).
 */
class MutableResultHolder<T> {
    var value: T? = null
}
