package listeners;

import android.view.View;
import android.widget.CompoundButton;
import app.base.BaseFragment;
import net.dorromex.kyc.databinding.FragmentBenefitsAndLimitationsBinding;
import app.binding.EditFormBinding;
import kotlin.jvm.internal.Intrinsics;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.kyc.presentation.benefits_limitations.BenefitsAndLimitationsFragment;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;
import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding;

/**
 * Cases of MultiCheckedListener that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class MultiCheckedListenerParkedCases {
    final int kind = 0;
    final Object target = null;

    // Parked verbatim from MultiCheckedListener.onCheckedChanged: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onCheckedChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            case 2:
                KycGuideFragment guideFragment = (KycGuideFragment) this.target;
                int guideDefault = KycGuideFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(guideFragment, "this$0");
                // The checked value is not used here. The fragment recomputes the button state
                // itself.
                guideFragment.updateContinueButton();
                return;
            default:
                PersonalInformationFragment personalFragment = (PersonalInformationFragment) this.target;
                int personalDefault = PersonalInformationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(personalFragment, "this$0");
                View etMiddleName = ((EditFormBinding) personalFragment.getBinding()).etMiddleName;
                Intrinsics.checkNotNullExpressionValue(etMiddleName, "viewBinding.etMiddleName");
                // The middle name field is shown only while the box is checked.
                if (z) {
                    i = 0;
                } else {
                    i = 8;
                }
                etMiddleName.setVisibility(i);
                return;
        }
    }
}
