package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a broadcast receiver registered while it is needed and notifies listeners of state changes.
 *
 * @param <StateT> The class used for state change notifications
 */
public abstract class BroadcastStateTracker<StateT> {
    public final Object stateProvider;
    public final IntentFilter intentFilter;
    public final Context context;
    public TrackerReceiver receiver;
    /**
     * This field is volatile so a change made on another thread is seen by updateRegistration.
     */
    public volatile boolean keepRegistered;
    public final Set<UpdateListener<StateT>> listeners;

    public BroadcastStateTracker(Object stateProvider, IntentFilter intentFilter,
                                 Context context) {
        listeners = new HashSet<>();
        receiver = null;
        keepRegistered = false;
        this.stateProvider = stateProvider;
        this.intentFilter = intentFilter;
        Context appContext = context.getApplicationContext();
        // use the application context if we are able, otherwise use the context provided
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Registers the receiver while it is needed and unregisters it once it is not.
     */
    public final synchronized void updateRegistration() {
        // The receiver is registered while keepRegistered is set or any listener exists. It is
        // unregistered when neither holds, and repeated calls change nothing.
        if ((keepRegistered || !listeners.isEmpty()) && receiver == null) {
            receiver = new TrackerReceiver(this);
            context.registerReceiver(receiver, intentFilter);
        }

        if (!keepRegistered && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void notifyListeners(StateT state) {
        // Iterating a copy lets a listener add or remove listeners during notification without
        // ConcurrentModificationException.
        for (UpdateListener<StateT> listener : new HashSet<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    public abstract void onReceive(Context context, Intent intent);

}
