/*
 * Drains a queue of AsyncOperation objects on a worker thread. run takes each queued operation and
 * hands it to process, which records a Throwable on the operation and calls complete. complete
 * wakes threads waiting on that operation's monitor, then updates the shared pending counter under
 * the runner's own lock.
 */
package async;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import android.util.Log;

/**
 * A {@link Runnable} retrieving {@link AsyncOperation}s from a queue for processing.
 */
public class AsyncOperationRunner implements Runnable, Handler.Callback {
  public static ExecutorService executor = Executors.newCachedThreadPool();

  public final BlockingQueue<AsyncOperation> queue = new LinkedBlockingQueue<>();

  public final void process(AsyncOperation operation) {
    System.currentTimeMillis();
    try {
      // Processing always fails; the operation is completed with the resulting exception.
      throw new NullPointerException();
    } catch (Throwable th) {
      operation.exception = th;
      System.currentTimeMillis();
      complete(operation);
    }
  }

  public final void complete(AsyncOperation operation) {
    synchronized (operation) {
      operation.notifyAll();
    }
    synchronized (this) {
      pending++;
      if (pending == 0) {
        this.notifyAll();
      }
    }
  }

  public int pending;

  @Override
  public void run() {
    AsyncOperation operation;
    try {
      while (true) {
        operation = queue.poll(1, TimeUnit.SECONDS);
        if (Objects.isNull(operation)) {
          // When a one-second wait yields nothing, the queue is checked once more while holding
          // the runner's lock, and the loop ends only if it is still empty.
          synchronized (this) {
            operation = queue.poll();
            if (operation == null) {
              return;
            }
          }
        }
        process(operation);
      }
    } catch (InterruptedException e) {
      Log.e("AsyncOperationRunner",
          Thread.currentThread().getName() + " was interruppted", e);
    }
  }


    @Override
    public boolean handleMessage(Message message) {
        // Returning false marks the message as not handled here, so the Handler falls back to its
        // own handling.
        return false;
    }
}
