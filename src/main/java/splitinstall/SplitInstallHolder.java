/*
 * Enum singleton exposing get and set for one IntentCallback kept in a static atomic reference,
 * null until set.
 */
package splitinstall;

import java.util.concurrent.atomic.AtomicReference;

public enum SplitInstallHolder implements CallbackProvider {
	INSTANCE;

	private static final AtomicReference<IntentCallback> callback = new AtomicReference<>(null);

	public final IntentCallback getCallback() {
		return callback.get();
	}

	public final void setCallback(IntentCallback callback) {
		SplitInstallHolder.callback.set(callback);
	}
}
