package errors;

/**
 * A checked exception, so every caller must catch it or declare it.
 */
public class ProcessingException extends Exception {
    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public ProcessingException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ProcessingException(String detailMessage) {
        super(detailMessage);
    }
}
