package app.benefits;

import android.view.View;

import app.launch.CoroutineBuilders;
import app.util.CommonUtils;

import com.google.android.play.core.assetpacks.z0_2;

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
        // With proceedDirectly set, the KYC level is never consulted and navigation is
        // unconditional.
        if (this.proceedDirectly) {
            BenefitsAndLimitationsFragment fragment = this.fragment;
            CommonUtils.navigate(fragment, new BenefitsToLevel2InstructionsAction(false));
        } else {
            BenefitsAndLimitationsFragment fragment2 = this.fragment;
            KycLevel level = fragment2.getViewModel().getKycLevel();
            // Only BASIC and STANDARD react; any other level makes the click do nothing.
            switch (level) {
                case BASIC: {
                    // Basic level: run the view model's coroutine in its own scope
                    BenefitsAndLimitationsViewModel viewModel = fragment2.getViewModel();
                    CoroutineBuilders.launch(z0_2.s(viewModel), null, null, new BasicLevelCoroutine(viewModel, null), 3,
                            null);
                    break;
                }
                case STANDARD:
                    // STANDARD leads to the same instructions screen as the direct path.
                    CommonUtils.navigate(fragment2, new BenefitsToLevel2InstructionsAction(false));
                    break;
                default:
                    break;
            }
        }
    }

}
