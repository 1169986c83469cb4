package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * A task completion listener that resumes a coroutine awaiting for this task.
 *
 * @param source The [CancellableContinuation] to resume with the [Task] result.
 */
class TaskResultListener<TResult>(private val source: CancellableContinuation<Any?>) :
    OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        // The exception is checked first, and the result is read only when the task neither failed
        // nor was canceled, because getResult throws otherwise.
        task.exception.let {
            if (it == null) {
                if (task.isCanceled) {
                    // A canceled task with no exception cancels the coroutine instead of resuming
                    // it.
                    source.cancel(null)
                } else {
                    source.resume(task.result)
                }
            } else {
                source.resumeWithException(it)
            }
        }
    }
}
