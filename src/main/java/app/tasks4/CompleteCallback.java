package app.tasks4;

/**
 * Parameter type of Task2.addOnCompleteListener; same shape as CompleteListener.
 */
public interface CompleteCallback<TResult> {
    void onComplete(Task2<TResult> task);
}
