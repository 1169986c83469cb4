package app.completion

/**
 * A completion state holding the exception a computation ended with.
 */
class FailureWrapper(@JvmField val exception: Throwable) {
    override fun toString(): String = "FailureWrapper[$exception]"
}
