package app.jobs;

/**
 * A job that a block's outcome completes: completeOnce takes the result (or failure) and returns
 * the job's final state, or {@link app.coroutines2.JobStates#completingWaitingChildren} while
 * child jobs still run.
 */
public interface CoroutineCompletion {
    Object completeOnce(Object proposedUpdate);
}
