package splitinstall;

import broadcast.UpdateListener;

/**
 * A listener for {@link SplitInstallSessionState} updates.
 */
public interface SessionStateListener extends UpdateListener<SplitInstallSessionState> {
}
