package splitinstall;

/**
 * Hands a new session state to the session's listeners.
 */
public interface StateDispatcher {
    void dispatch(SplitInstallSessionState state);
}
