package splitinstall;

/** Gives the one process-wide {@link IntentCallback} (SplitInstallHolder.INSTANCE holds it). */
public interface CallbackProvider {
    IntentCallback getCallback();

    void setCallback(IntentCallback callback);
}
