/*
 * Handles a click on the benefits-and-limitations screen by choosing the next KYC step. When
 * proceedDirectly is set, it goes straight to the level-2 instructions. Otherwise the view model's
 * current KYC level decides: BASIC starts loading countries and nationalities, STANDARD navigates
 * to the level-2 instructions, and any other level does nothing.
 */
package app.benefits;

import android.view.View;

import app.util.CommonUtils;


import net.dorromex.core.constant.KycLevel;
import net.dorromex.kyc.presentation.benefits_limitations.BenefitsAndLimitationsFragment;

public final class BenefitsClickListener implements View.OnClickListener {

    public final boolean proceedDirectly;
    public final BenefitsAndLimitationsFragment fragment;

    public BenefitsClickListener(boolean proceedDirectly, BenefitsAndLimitationsFragment fragment) {
        this.proceedDirectly = proceedDirectly;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is fixed at construction, so a given listener instance always takes the same
        // branch.
        if (this.proceedDirectly) {
            BenefitsAndLimitationsFragment fragment = this.fragment;
            CommonUtils.navigate(fragment, new BenefitsToLevel2InstructionsAction(false));
        } else {
            BenefitsAndLimitationsFragment fragment2 = this.fragment;
            KycLevel level = fragment2.getViewModel().readKycLevel();
            switch (level) {
                case BASIC: {
                    // Basic level: the countries and nationalities are loaded in the view model's
                    // scope; their arrival opens the personal-information step.
                    BenefitsAndLimitationsViewModel viewModel = fragment2.getViewModel();
                    viewModel.loadCountriesAndNationalities();
                    break;
                }
                case STANDARD:
                    CommonUtils.navigate(fragment2, new BenefitsToLevel2InstructionsAction(false));
                    break;
                // Levels other than BASIC and STANDARD leave the screen unchanged.
                default:
                    break;
            }
        }
    }

}
