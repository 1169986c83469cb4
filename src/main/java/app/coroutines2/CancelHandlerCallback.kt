package app.coroutines2

/** Forwards every cause to [handler]. */
internal class CancelHandlerCallback(
  val handler: (Throwable?) -> Unit
) : CancelHandler() {
  /**
   * Unlike InvokeOnceCancelHandler, every call reaches handler, including repeated ones.
   */
  override fun invoke(cause: Throwable?) {
    handler(cause)
  }
}
