/*
 * Provides one shared instance whose stack trace is set to the empty array once, when the class
 * loads.
 */
package encoding;

public final class StacklessInstanceException extends StacklessException {

  public static final StacklessInstanceException INSTANCE = new StacklessInstanceException();

  static {
    INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
  }
}
