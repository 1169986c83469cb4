package callback;

/**
 * Told how delivering the split-install intents ended: all delivered, or failed with an error code.
 */
public interface IntentDeliveryCallback {
    void onDelivered();

    void onError(int errorCode);
}
