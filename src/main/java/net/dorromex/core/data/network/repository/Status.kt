package net.dorromex.core.data.network.repository

/**
 * An enum describing the status of a request.
 *
 * - [SUCCESS] : A request was successful.
 *
 * - [ERROR] : A request was unsuccessful
 */
enum class Status {
    /**
     * With only two values, a when over Status needs no else branch.
     */
    SUCCESS,
    ERROR
}
