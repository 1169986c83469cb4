package app.errors

/**
 * An [Exception] with a message that wraps another [Exception].
 */
class WrappedException(msg: String, cause: Exception) : Exception(msg, cause)
