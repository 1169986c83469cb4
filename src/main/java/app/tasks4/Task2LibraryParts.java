// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Huawei HMF Tasks (com.huawei.hmf:tasks internals TaskImpl/ExecutorDefaults/CallableRunner/TaskSupport); that artifact is not served, so this group cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.tasks4;

import java.util.concurrent.Executor;

/**
 * Listener adders return the task so registrations can be chained.
 */
public abstract class Task2<TResult> {
    public abstract TResult getResult();
    public abstract Exception getException();
    public abstract boolean isCanceled();
    public abstract boolean isComplete();
    public abstract Task2<TResult> addOnSuccessListener(SuccessListener<TResult> listener);
    public abstract Task2<TResult> addOnSuccessListener(Executor executor, SuccessListener<TResult> listener);
    public abstract Task2<TResult> addOnFailureListener(FailureListener listener);
    public abstract Task2<TResult> addOnFailureListener(Executor executor, FailureListener listener);

    /**
     * The base versions throw UnsupportedOperationException; only a subclass that overrides them
     * accepts completion callbacks.
     */
    public Task2<TResult> addOnCompleteListener(CompleteCallback<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public Task2<TResult> addOnCompleteListener(Executor executor, CompleteCallback<TResult> listener)  {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }
}
