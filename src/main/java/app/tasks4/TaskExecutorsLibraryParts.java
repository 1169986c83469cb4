// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Huawei HMF Tasks (com.huawei.hmf:tasks internals TaskImpl/ExecutorDefaults/CallableRunner/TaskSupport); that artifact is not served, so this group cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.tasks4;

import app.taskinternal.ExecutorDefaults;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final ExecutorService backgroundPool;
    public final Executor immediateExecutor;
    public final Executor serialExecutor;

    public TaskExecutors() {
        ExecutorDefaults defaults = ExecutorDefaults.instance;
        // With an unbounded queue, threads beyond corePoolSize are never started; extra work waits
        // in the queue instead.
        ThreadPoolExecutor backgroundPool = new ThreadPoolExecutor(ExecutorDefaults.corePoolSize,
                ExecutorDefaults.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Core threads also exit after one idle second, so an unused pool holds no threads.
        backgroundPool.allowCoreThreadTimeOut(true);
        this.backgroundPool = backgroundPool;
        this.immediateExecutor = new DirectExecutor();
        this.serialExecutor = defaults.serialExecutor;
    }

    /**
     * Runs the task on the calling thread before execute returns.
     */
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
