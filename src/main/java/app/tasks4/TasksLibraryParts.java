// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Huawei HMF Tasks (com.huawei.hmf:tasks internals TaskImpl/ExecutorDefaults/CallableRunner/TaskSupport); that artifact is not served, so this group cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.tasks4;

import android.os.Looper;

import androidx.annotation.NonNull;

import app.taskinternal.CallableRunner;
import app.taskinternal.TaskSupport;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers that block on a Task2 until it finishes, or run a Callable on an executor and
 * hand back a Task2 for its outcome.
 */
public class Tasks {
    /**
     * Shared by every CallableRunner that callOn creates.
     */
    public static TaskSupport completionSource;

    static {
        completionSource = new TaskSupport();
    }

    /**
     * Refuses the main thread, because waiting there would block the UI. A task that is already
     * complete is read at once; otherwise the call waits on an AwaitListener's latch, then reads
     * the outcome through TaskSupport.getResult.
     */
    public static <TResult> TResult await(@NonNull Task2<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("await must not be called on the UI thread");
        if (task.isComplete())
            return TaskSupport.getResult(task);
        var taskListener = new TaskSupport.AwaitListener<TResult>();
        // One listener object is registered for both success and failure.
        task.addOnSuccessListener(taskListener).addOnFailureListener(taskListener);
        ((TaskSupport.AwaitListener) taskListener).latch.await();
        return TaskSupport.getResult(task);
    }

    /**
     * Same as await, except that the wait is bounded: if the latch is not released within timeout,
     * a TimeoutException is thrown. A complete task skips the wait.
     */
    public static <TResult> TResult await(@NonNull Task2<TResult> task, long timeout, @NonNull TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("await must not be called on the UI thread");
        if (!task.isComplete()) {
            var taskListener = new TaskSupport.AwaitListener<TResult>();
            task.addOnSuccessListener(taskListener).addOnFailureListener(taskListener);
            if (!((TaskSupport.AwaitListener) taskListener).latch.await(timeout, unit))
                throw new TimeoutException("Timed out waiting for Task");
        }
        return TaskSupport.getResult(task);
    }

    @NonNull
    public static <TResult> Task2<TResult> call(@NonNull Callable<TResult> callable) {
        // Runs on the shared background pool, whose idle threads, core ones included, end after
        // one second.
        return callOn(TaskExecutors.instance.backgroundPool, callable);
    }

    @NonNull
    public static <TResult> Task2<TResult> callOn(@NonNull Executor executor, @NonNull Callable<TResult> callable) {
        var support = Tasks.completionSource;
        var taskSource = new TaskCompletionSource2<TResult>();
        try {
            // If execute throws, for example on a rejected task, the exception fails the task
            // instead of reaching the caller.
            executor.execute(new CallableRunner(support, taskSource, callable));
        } catch (Exception e) {
            taskSource.setException(e);
        }
        return taskSource.task;
    }
}
