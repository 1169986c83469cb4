// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CameraX camera2 internals (ConnectionSource/ConnectionImpl/ConnectionFailure); androidx.camera is only a public-API stand-in here, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.connection;

import android.content.Context;

import java.util.Set;

import app.callbacks.ConnectionImpl;
import app.callbacks2.ConnectionException;
import app.callbacks2.ConnectionFailure;
import source.ConnectionSource;

/**
 * Single shared factory. Its only state-free job is building ConnectionImpl instances.
 */
public final class ConnectionFactory implements ConnectionSource.ConnectionSourceFactory {
    public static final ConnectionFactory instance = new ConnectionFactory();

    @Override
    public final ConnectionSource create(Context context, Object param, Set flags) throws ConnectionException {
        try {
            return new ConnectionImpl(context, param, flags);
        } catch (ConnectionFailure ex) {
            // The original failure is kept as the cause, so callers deal with one checked type.
            throw new ConnectionException(ex);
        }
    }
}
