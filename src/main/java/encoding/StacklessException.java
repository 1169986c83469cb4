/*
 * Base for checked exceptions that record no stack trace; RUNNING_IN_TEST is true when the
 * surefire class-path system property is set.
 */
package encoding;

public abstract class StacklessException extends Exception {

  public static final boolean RUNNING_IN_TEST = System.getProperty("surefire.test.class.path") != null;

  public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

  // Stack traces are never captured.
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }
}
