package app.coroutines2

/**
 * A handler run with the cause when a job is cancelled or completes (null cause on success).
 */
abstract class CancelHandler : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
