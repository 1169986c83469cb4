/*
 * Shared runnable that fires the timeout listener currently stored on DelayedTaskScheduler, and
 * does nothing when none is set.
 */
package app.ui;

public final class CleanupRunnable implements Runnable {
    public static final CleanupRunnable INSTANCE = new CleanupRunnable();

    @Override
    public final void run() {
        DelayedTaskScheduler.TimeoutListener listener = DelayedTaskScheduler.timeoutListener;
        if (listener != null) {
            listener.onTimeout();
        }
    }
}
