package net.dorromex.core.data.network.repository

/**
 * An enum describing the status of a request.
 *
 * - [SUCCESS] : A request was successful.
 *
 * - [ERROR] : A request was unsuccessful
 *
 * - [LOADING] : A request is still running.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
