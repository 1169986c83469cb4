package app.errors

/**
 * An [Exception] with a message.
 */
class StateException(msg: String) : Exception(msg)
