package async;

/**
 * One unit of work an {@link AsyncOperationRunner} takes from its queue: the runner records the
 * failure in {@link #exception} and then wakes every thread waiting on the operation.
 */
public class AsyncOperation {
    /** The throwable processing ended with, or null while the operation has not failed. */
    public volatile Throwable exception;
}
