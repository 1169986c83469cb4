package app.errors

/**
 * An [Exception] with a message.
 */
class ArgumentException(s: String) : Exception(s)
