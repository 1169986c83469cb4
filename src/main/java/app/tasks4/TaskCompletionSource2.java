package app.tasks4;

import androidx.annotation.NonNull;

import app.taskinternal.TaskImpl;

public class TaskCompletionSource2<TResult> {
    @NonNull
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setException(@NonNull Exception e) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            // Only the first setResult or setException takes effect; later calls are ignored.
            if (!task.complete) {
                task.complete = true;
                task.exception = e;
                // Waiters are woken and listeners flushed while the lock is still held.
                task.lock.notifyAll();
                task.flushListeners();
            }
        }
    }

    public void setResult(TResult tResult) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.result = tResult;
                task.lock.notifyAll();
                task.flushListeners();
            }
        }
    }
}
