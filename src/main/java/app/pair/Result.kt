package app.pair

import java.io.Serializable

@JvmInline
public value class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {

    /**
     * Only a Failure wrapper marks a failed result; any other stored value, including null, counts
     * as success.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    @PublishedApi
    internal class Failure(
        public val exception: Throwable
    ) : Serializable {
        /**
         * Two failures are equal only when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    public companion object {
        /**
         * The exception of a failed Result passed as a plain value; null for any other value,
         * including a successful Result.
         */
        public fun exceptionOrNull(value: Any?): Throwable? =
            if (value is Result<*>) value.exceptionOrNull() else null
    }
}
