/*
 * Two states: an active Session, or None.
 */
package app.session2;

public enum SessionType {
    Session,
    None
}
