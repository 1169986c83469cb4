package app.errors

/**
 * An [Exception] with a message.
 */
class MessageException(msg: String) : Exception(msg)
