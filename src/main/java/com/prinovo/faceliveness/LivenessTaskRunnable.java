package com.prinovo.faceliveness;

/**
 * Dispatches by kind, casting the three fields to the types each kind needs. Kind 0 runs the
 * liveness request on the thread that runs this task, which is the worker thread when posted by
 * validateLiveness. (The library kinds are kept in LivenessTaskRunnableLibraryParts.)
 */
public final class LivenessTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object listener;

    public LivenessTaskRunnable(Object target, Object value, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractLivenessManager.forwardLivenessCheck((AbstractLivenessManager)this.target, (FaceLivenessResult)this.value, (LivenessCallback)this.listener);
                break;
            default:
                break;
        }
    }
}
