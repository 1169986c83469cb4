/*
 * Delivers a result together with a flag that marks completion.
 */
package app.ui

interface ResultCallback<T> {
    fun onResult(result: T, isComplete: Boolean)
}
