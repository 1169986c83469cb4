package app.network

/**
 * Defines cache durations.
 */
enum class CacheDuration {
    /** Expires in 1 hour */
    ONE_HOUR,
    /** Expires in 1 day */
    ONE_DAY,
    /** Expires in 1 week */
    ONE_WEEK,
    /** Never expires based on time */
    FOREVER
}
