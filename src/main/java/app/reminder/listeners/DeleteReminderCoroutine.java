/*
 * Lets Java code launch a coroutine that deletes one reminder. The view model and id are captured
 * at construction. They are passed on, together with the launch's continuation, when the coroutine
 * builder invokes the block.
 */
package app.reminder.listeners;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block of the reminder delete confirmation (MultiClickListener kind 11): runs the
 * view model's deleteReminder(id) suspend extension.
 */
public final class DeleteReminderCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final CreateEditReminderViewModel viewModel;
    private final int reminderId;

    public DeleteReminderCoroutine(CreateEditReminderViewModel viewModel, int reminderId, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.reminderId = reminderId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Returns the suspend function's value unchanged, which is the suspension marker while it
        // waits.
        return DeleteReminderCoroutineKt.deleteReminder(viewModel, reminderId, continuation);
    }
}
