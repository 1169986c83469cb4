package app.ui

interface LoadStateCallback<T> {
    fun onSendSavedAccount(account: T)
    /**
     * The edited account is reported with the same type T as the sent one.
     */
    fun onEditSavedAccount(account: T)
    fun onLoading(isLoading: Boolean)
    fun onFinished()
}
