/*
 * Declares a checked exception with no fields, only the default constructor.
 */
package app.callbacks2;

public final class ProcessingException extends Exception {
}
