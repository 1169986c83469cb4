/*
 * Handles a checkbox or switch change for one of two fragments, chosen by the kind given at
 * construction. Kind 0 recomputes the registration agreement from this box and the terms checkbox.
 * Any other kind passes the new SMS notification setting to the settings view model, which applies
 * it in a coroutine. The target is cast to the fragment type its kind expects, so a mismatched
 * pair throws ClassCastException.
 */
package listeners;

import android.widget.CompoundButton;

import app.base.BaseFragment;

import androidx.lifecycle.ViewModelKt;

import coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import coroutines.CoroutineBuilders;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.settings.presentation.notification.NotificationSettingFragment;

import notification.NotificationSettingViewModel;
import notification.ToggleSmsNotificationCoroutine;

import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    /**
     * Only kind 0 is tested, so every other value selects the notification branch.
     */
    public ToggleCheckListener(BaseFragment fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                RegisterMobileNumberFragment registerFragment = (RegisterMobileNumberFragment) this.target;
                int registerDefault = RegisterMobileNumberFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(registerFragment, "this$0");
                // Mirrors kind 0 of MultiCheckedListener, which pairs its own box with cbPolicy;
                // here the agreement is true only when this box and cbTos are both checked.
                registerFragment.getViewModel().updateAgreement(z && ((FragmentRegisterMobileNumberBinding) registerFragment.getBinding()).cbTos.isChecked());
                return;
            default:
                NotificationSettingFragment settingFragment = (NotificationSettingFragment) this.target;
                int settingState = NotificationSettingFragment.defaultState;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                NotificationSettingViewModel viewModel = settingFragment.getViewModel();
                // Every change launches its own coroutine in the view model's scope, carrying the
                // value the switch has just taken.
                boolean isSMSNotificationEnabled = z;
                Objects.requireNonNull(viewModel);
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ToggleSmsNotificationCoroutine(viewModel, isSMSNotificationEnabled, null), 3, null);
                return;
        }
    }
}
