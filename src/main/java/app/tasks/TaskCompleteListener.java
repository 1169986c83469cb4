/*
 * Runs a stored no-argument callback when a Play services Task completes, whether it succeeded or
 * failed; the task itself is never inspected.
 */
package app.tasks;

import app.functions.ZeroArgFunction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final ZeroArgFunction callback;

    @Override
    public final void onComplete(Task task) {
        ZeroArgFunction callback = this.callback;
        // A null callback turns completion into a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }

    public TaskCompleteListener(ZeroArgFunction callback) {
        this.callback = callback;
    }
}
