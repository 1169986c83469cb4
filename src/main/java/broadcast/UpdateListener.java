package broadcast;

/**
 * Receives each new state a tracker publishes.
 */
public interface UpdateListener<StateT> {
    void onStateUpdate(StateT state);
}
