// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Huawei HMF Tasks (com.huawei.hmf:tasks internals TaskImpl/ExecutorDefaults/CallableRunner/TaskSupport); that artifact is not served, so this group cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.tasks4;

/**
 * Parameter type of Task2.addOnCompleteListener; same shape as CompleteListener.
 */
public interface CompleteCallback<TResult> {
    void onComplete(Task2<TResult> task);
}
