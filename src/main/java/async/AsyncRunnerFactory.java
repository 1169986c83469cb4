package async;

import pf.c_2;

/**
 * Each instance builds a new runner with its own empty queue.
 */
public class AsyncRunnerFactory {
    public AsyncRunnerFactory(c_2 sess) {
        new AsyncOperationRunner();
    }
}
