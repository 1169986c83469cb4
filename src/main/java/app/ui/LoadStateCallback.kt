package app.ui

interface LoadStateCallback<T> {
    fun onLoaded(result: T)
    /**
     * Errors are reported with the same type T as results.
     */
    fun onFailed(error: T)
    fun onLoading(isLoading: Boolean)
    fun onFinished()
}
