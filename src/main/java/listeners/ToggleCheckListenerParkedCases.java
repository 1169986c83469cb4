package listeners;

import android.widget.CompoundButton;
import app.base.BaseFragment;
import androidx.lifecycle.ViewModelKt;
import coroutines.BuildersKt;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.settings.presentation.notification.NotificationSettingFragment;
import notification.NotificationSettingViewModel;
import notification.ToggleSmsNotificationCoroutine;
import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding;

/**
 * Cases of ToggleCheckListener that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class ToggleCheckListenerParkedCases {
    final int kind = 0;
    final Object target = null;

    // Parked verbatim from ToggleCheckListener.onCheckedChanged: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onCheckedChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            default:
                NotificationSettingFragment settingFragment = (NotificationSettingFragment) this.target;
                int settingState = NotificationSettingFragment.defaultState;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                NotificationSettingViewModel viewModel = settingFragment.getViewModel();
                boolean isSMSNotificationEnabled = z;
                Objects.requireNonNull(viewModel);
                // Every toggle launches its own coroutine, so rapid toggling can leave several
                // requests in flight at once.
                CoroutineBuilders.launch(z0_2.s(viewModel), null, null, new ToggleSmsNotificationCoroutine(viewModel, isSMSNotificationEnabled, null), 3, null);
                return;
        }
    }
}
