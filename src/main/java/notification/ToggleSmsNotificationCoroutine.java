package notification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch block of the SMS notification switch (ToggleCheckListener): starts the view model's
 * toggleSMSNotification(enabled), which runs the request in the view model's own scope.
 */
public final class ToggleSmsNotificationCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final NotificationSettingViewModel viewModel;
    private final boolean enabled;

    public ToggleSmsNotificationCoroutine(NotificationSettingViewModel viewModel, boolean enabled, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ToggleSmsNotificationCoroutineKt.toggleSMSNotification(viewModel, enabled);
        return Unit.INSTANCE;
    }
}
