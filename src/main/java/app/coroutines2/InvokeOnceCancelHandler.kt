/*
 * Runs the wrapped handler at most once. The first invoke atomically changes _invoked from 0 to 1
 * and calls the handler, and every later call, on any thread, does nothing.
 */
package app.coroutines2

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InvokeOnceCancelHandler(
  val handler: (Throwable?) -> Unit
) : CancelHandler() {
  @Volatile
  private var _invoked = 0

  override fun invoke(cause: Throwable?) {
    if (invokedUpdater.compareAndSet(this, 0, 1)) {
      handler(cause)
    }
  }

  companion object {
    val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
      InvokeOnceCancelHandler::class.java,
      InvokeOnceCancelHandler::_invoked.name
    )
  }
}
