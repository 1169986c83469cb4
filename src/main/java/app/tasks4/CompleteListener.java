package app.tasks4;

/**
 * Receives the task itself, not its result or exception.
 */
public interface CompleteListener<TResult> {
    void onComplete(Task2<TResult> task);
}
