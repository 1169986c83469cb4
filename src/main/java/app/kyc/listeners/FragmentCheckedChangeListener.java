/*
 * Routes checkbox or switch changes to one of four fragments, picked by an integer code given at
 * construction. One listener class serves several screens: the code decides which cast and which
 * reaction run, ranging from refreshing a button to showing or hiding a group of views and
 * resetting an address form.
 */
package app.kyc.listeners;

import android.widget.CompoundButton;

import androidx.constraintlayout.widget.Group;

import app.base.BaseFragment;
import net.dorromex.kyc.databinding.FragmentBenefitsAndLimitationsBinding;
import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.dialog.DialogUtils;

import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.kyc.presentation.benefits_limitations.BenefitsAndLimitationsFragment;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Code 0 selects the terms screen, 1 the benefits screen, 2 the guide screen and any other
     * value the address form.
     */
    public final int kind;
    public final Object fragment;

    /**
     * The fragment must match the kind, since onCheckedChanged casts it without checking and a
     * mismatch throws ClassCastException.
     */
    public FragmentCheckedChangeListener(BaseFragment obj, int i) {
        this.kind = i;
        this.fragment = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                TermsOfServiceUpdatedFragment tosFragment = (TermsOfServiceUpdatedFragment) this.fragment;
                int i = TermsOfServiceUpdatedFragment.defaultFlag;
                // Throws if the stored fragment is null, before any view is touched.
                Intrinsics.checkNotNullParameter(tosFragment, "this$0");
                tosFragment.updateAgreeButton();
                return;
            case 1:
                BenefitsAndLimitationsFragment benefitsFragment = (BenefitsAndLimitationsFragment) this.fragment;
                int i2 = BenefitsAndLimitationsFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(benefitsFragment, "this$0");
                Group group = ((FragmentBenefitsAndLimitationsBinding) benefitsFragment.getBinding()).groupLimitsContent;
                Intrinsics.checkNotNullExpressionValue(group, "viewBinding.groupLimitsContent");
                // 0 is View.VISIBLE and 8 is View.GONE: checking shows the limits group,
                // unchecking removes it from the layout.
                group.setVisibility(z ? 0 : 8);
                return;
            case 2:
                KycGuideFragment guideFragment = (KycGuideFragment) this.fragment;
                int i3 = KycGuideFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(guideFragment, "this$0");
                guideFragment.updateContinueButton();
                return;
            default:
                AddressFormFragment addressFragment = (AddressFormFragment) this.fragment;
                int i4 = AddressFormFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(addressFragment, "this$0");
                Group group2 = ((FragmentAddressFormBinding) addressFragment.getBinding()).groupPermanentAddress;
                Intrinsics.checkNotNullExpressionValue(group2, "viewBinding.groupPermanentAddress");
                // Inverted: a checked box hides the permanent address fields, an unchecked one
                // shows them.
                DialogUtils.setVisibleOrGone(group2, !z);
                ((FragmentAddressFormBinding) addressFragment.getBinding()).etPermHouseNumber.setText("");
                ((FragmentAddressFormBinding) addressFragment.getBinding()).etPermProvince.setText("");
                ((FragmentAddressFormBinding) addressFragment.getBinding()).etPermZipCode.setText("");
                // The stored region is dropped along with the cleared text, so no earlier
                // permanent address survives a toggle.
                addressFragment.getViewModel().selectedRegion = null;
                addressFragment.resetValidation();
                addressFragment.updateState();
                // Recorded only after updateState returns.
                addressFragment.getViewModel().isAddressSame = z;
                return;
        }
    }
}
