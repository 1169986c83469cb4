package app.coroutines2;

/**
 * Markers and helpers for job states: {@link #completingWaitingChildren} is returned while a job
 * waits for its children; a still-incomplete state is kept in a {@link Boxed} so it is not taken
 * for a result, and {@link #unboxState} takes it out again.
 */
public final class JobStates {
    public static final Object completingWaitingChildren = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_WAITING_CHILDREN";
        }
    };

    public static final class Boxed {
        public final Object state;

        public Boxed(Object state) {
            this.state = state;
        }
    }

    public static Object unboxState(Object state) {
        return state instanceof Boxed ? ((Boxed) state).state : state;
    }

    private JobStates() {
    }
}
