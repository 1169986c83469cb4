package app.coroutines2;

/**
 * The state of a job that ended with an exception; handled tells whether a handler already took
 * care of it.
 */
public class FailedCompletion {
    public final Throwable cause;
    public boolean handled;

    public FailedCompletion(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        return "FailedCompletion[" + cause + "]";
    }
}
