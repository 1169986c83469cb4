// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Huawei HMF Tasks (com.huawei.hmf:tasks internals TaskImpl/ExecutorDefaults/CallableRunner/TaskSupport); that artifact is not served, so this group cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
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
