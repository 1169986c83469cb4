/*
 * Click handler for the KYC guide screen that picks its behaviour by an action code fixed at
 * construction.
 */
package kyc.guide;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import app.coroutines2.Intrinsics;

import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;

public final class KycGuideClickListener implements View.OnClickListener {
    public final int action;
    public final KycGuideFragment guideFragment;

    public KycGuideClickListener(KycGuideFragment fragment, int i) {
        this.action = i;
        this.guideFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 0 navigates back within the fragment's own navigation.
            case 0:
                BaseFragment baseFragment = guideFragment;
                int i = KycGuideFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.navigateBack();
                return;
            // Any other code finishes the host activity, closing the whole screen rather than
            // stepping back; requireActivity throws if the fragment is detached.
            default:
                Fragment fragment = guideFragment;
                int i2 = KycGuideFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().finish();
                return;
        }
    }
}
