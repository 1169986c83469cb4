/*
 * Routes a checkbox or switch change to one of four fragments, chosen by the kind fixed at
 * construction. Kind 0 recomputes the registration agreement, 1 shows or hides a feature list, 2
 * asks the guide screen to refresh its continue button, and any other value shows or hides a
 * middle-name field. The target is stored as a plain Object and cast in onCheckedChanged, so it
 * must be the fragment type its kind expects or the cast throws ClassCastException.
 */
package listeners;

import android.view.View;
import net.dorromex.kyc.databinding.FragmentPersonalInformationBinding;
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

public final class MultiCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; it is fixed for the life of the listener.
     */
    public final int kind;
    public final Object target;

    /**
     * The fragment is accepted as a BaseFragment, so the constructor cannot check that its
     * concrete class matches kind.
     */
    public MultiCheckedListener(BaseFragment fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i;
        switch (this.kind) {
            case 0:
                RegisterMobileNumberFragment registerFragment = (RegisterMobileNumberFragment) this.target;
                int registerDefault = RegisterMobileNumberFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(registerFragment, "this$0");
                // The agreement is true only when this box and cbPolicy are both checked, so
                // unchecking either one always reports false.
                registerFragment.getViewModel().updateAgreement(z && ((FragmentRegisterMobileNumberBinding) registerFragment.getBinding()).cbPolicy.isChecked());
                return;
            case 1:
                BenefitsAndLimitationsFragment benefitsFragment = (BenefitsAndLimitationsFragment) this.target;
                int benefitsDefault = BenefitsAndLimitationsFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(benefitsFragment, "this$0");
                View rvFeatures = ((FragmentBenefitsAndLimitationsBinding) benefitsFragment.getBinding()).rvFeatures;
                Intrinsics.checkNotNullExpressionValue(rvFeatures, "viewBinding.rvFeatures");
                // 0 is View.VISIBLE and 8 is View.GONE, so an unchecked box removes the list from
                // the layout rather than leaving an empty gap.
                if (z) {
                    i = 0;
                } else {
                    i = 8;
                }
                rvFeatures.setVisibility(i);
                return;
            case 2:
                KycGuideFragment guideFragment = (KycGuideFragment) this.target;
                int guideDefault = KycGuideFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(guideFragment, "this$0");
                // The checked value z is not passed on; the fragment works out the button state
                // from its own views.
                guideFragment.updateContinueButton();
                return;
            // Catches every kind other than 0 to 2, including negative values.
            default:
                PersonalInformationFragment personalFragment = (PersonalInformationFragment) this.target;
                int personalDefault = PersonalInformationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(personalFragment, "this$0");
                View etMiddleName = ((FragmentPersonalInformationBinding) personalFragment.getBinding()).etMiddleName;
                Intrinsics.checkNotNullExpressionValue(etMiddleName, "viewBinding.etMiddleName");
                // Same mapping as case 1: checked shows the middle-name field, unchecked removes
                // it with GONE.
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
