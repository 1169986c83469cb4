package splitinstall;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.List;

/**
 * The state of one split-install session: its id and status, any error code, download progress,
 * the modules and languages it installs, and the intents to resolve or install the splits.
 */
public abstract class SplitInstallSessionState {
    public abstract int getSessionId();

    public abstract int getStatus();

    public abstract int getErrorCode();

    public abstract long getBytesDownloaded();

    public abstract long getTotalBytesToDownload();

    public abstract List<String> getModuleNames();

    public abstract List<String> getLanguages();

    public abstract PendingIntent getResolutionIntent();

    public abstract List<Intent> getSplitFileIntents();
}
