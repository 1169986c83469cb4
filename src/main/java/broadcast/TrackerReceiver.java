package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver a {@link BroadcastStateTracker} registers while it has listeners; every matching
 * broadcast is handed to the tracker.
 */
public final class TrackerReceiver extends BroadcastReceiver {
    public final BroadcastStateTracker<?> tracker;

    public TrackerReceiver(BroadcastStateTracker<?> tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.onReceive(context, intent);
    }
}
