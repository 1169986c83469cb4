package app.callback

/**
 * Callback notified of the success or failure of an operation.
 */
interface ResultCallback {
    /**
     * Called when the operation is successful.
     */
    fun onSuccess()

    /**
     * Called when the operation fails.
     */
    fun onFailure()
}
