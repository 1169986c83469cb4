/*
 * Drives per-frame animation callbacks on one thread. getInstance gives each thread its own
 * handler, and callers add AnimationFrameCallback objects to callbacks, optionally with a start
 * time in callbackDelays. FrameRunner.runCallbacks calls every ready callback with the current
 * uptime, then compacts null slots. While any callbacks remain, it posts itself to the
 * Choreographer so the next display frame repeats the pass. The loop stops by itself once the list
 * is empty and restarts only when runCallbacks is called again.
 */
package app.animation;

import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public class AnimationHandler {
    /**
     * Null entries are skipped during a pass and are compacted afterwards only when cleanupPending
     * is true.
     */
    public final ArrayList<AnimationFrameCallback> callbacks = new ArrayList<>();
    /**
     * Maps a callback to the uptime in milliseconds that must pass before it first runs; the entry
     * is removed once the callback fires.
     */
    public final SimpleArrayMap<AnimationFrameCallback, Long> callbackDelays = new SimpleArrayMap<>();
    public boolean cleanupPending;
    public FrameScheduler frameScheduler;
    public final FrameRunner frameRunner = new FrameRunner();
    public long lastFrameTime = 0;
    public static final ThreadLocal<AnimationHandler> instanceHolder = new ThreadLocal<>();

    public static class ChoreographerFrameScheduler extends FrameScheduler {
        public final Choreographer choreographer = Choreographer.getInstance();
        /**
         * doFrame ignores frameTimeNanos, so callbacks get SystemClock uptime in milliseconds
         * instead of the Choreographer frame time.
         */
        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override // android.view.Choreographer.FrameCallback
            public void doFrame(long frameTimeNanos) {
                AnimationHandler.ChoreographerFrameScheduler.this.frameRunner.runCallbacks();
            }
        };

        public ChoreographerFrameScheduler(FrameRunner frameRunner) {
            super(frameRunner);
        }
    }

    public class FrameRunner {
        public FrameRunner() {
        }

        public void runCallbacks() {
            boolean shouldRun;
            AnimationHandler animationHandler = AnimationHandler.this;
            animationHandler.lastFrameTime = SystemClock.uptimeMillis();
            AnimationHandler animationHandler2 = AnimationHandler.this;
            long frameTime = animationHandler2.lastFrameTime;
            long uptimeMillis = SystemClock.uptimeMillis();
            int i = 0;
            while (i < animationHandler2.callbacks.size()) {
                AnimationFrameCallback animationFrameCallback = animationHandler2.callbacks.get(i);
                if (animationFrameCallback != null) {
                    // A callback with a pending start delay runs only once that delay has passed
                    Long orDefault = animationHandler2.callbackDelays.getOrDefault(animationFrameCallback, null);
                    if (orDefault != null) {
                        // The start time must be strictly earlier than now. With a stored 1000,
                        // the callback is skipped when uptime reads 1000. When uptime reads 1016,
                        // it runs and loses its entry.
                        if (orDefault.longValue() < uptimeMillis) {
                            animationHandler2.callbackDelays.remove(animationFrameCallback);
                            shouldRun = true;
                        } else {
                            shouldRun = false;
                        }
                    } else {
                        shouldRun = true;
                    }
                    if (shouldRun) {
                        // The boolean result is not used by this loop.
                        animationFrameCallback.doAnimationFrame(frameTime);
                    }
                }
                i++;
            }
            // Drop the slots of callbacks that were removed
            if (animationHandler2.cleanupPending) {
                int size = animationHandler2.callbacks.size();
                // Walks from the end so that removing a slot never shifts an index still to be
                // checked.
                while (true) {
                    size--;
                    if (size < 0) {
                        break;
                    } else if (animationHandler2.callbacks.get(size) == null) {
                        animationHandler2.callbacks.remove(size);
                    }
                }
                animationHandler2.cleanupPending = false;
            }
            if (AnimationHandler.this.callbacks.size() > 0) {
                AnimationHandler animationHandler3 = AnimationHandler.this;
                // The scheduler is created on the first pass that leaves callbacks behind and is
                // reused after that; the cast below relies on it being a
                // ChoreographerFrameScheduler.
                if (animationHandler3.frameScheduler == null) {
                    animationHandler3.frameScheduler = new ChoreographerFrameScheduler(animationHandler3.frameRunner);
                }
                ChoreographerFrameScheduler choreographerFrameScheduler = (ChoreographerFrameScheduler) AnimationHandler.this.frameScheduler;
                choreographerFrameScheduler.choreographer.postFrameCallback(choreographerFrameScheduler.frameCallback);
            }
        }
    }

    public interface AnimationFrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public static abstract class FrameScheduler {
        public final FrameRunner frameRunner;

        public FrameScheduler(FrameRunner frameRunner) {
            this.frameRunner = frameRunner;
        }
    }

    /**
     * A thread's first call creates its handler, so handlers and their callback lists are never
     * shared across threads.
     */
    public static final AnimationHandler getInstance() {
        ThreadLocal<AnimationHandler> threadLocal = instanceHolder;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationHandler());
        }
        AnimationHandler animationHandler = threadLocal.get();
        return animationHandler;
    }
}
