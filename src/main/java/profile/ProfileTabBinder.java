/*
 * Serves as both the tab-title strategy for a TabLayoutMediator and the observer that toggles the
 * profile screen's loading view.
 */
package profile;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import net.dorromex.app.R;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileFragment;

import app.base.BaseFragment;
import databinding.FragmentProfileBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileTabBinder implements TabLayoutMediator.TabConfigurationStrategy, Observer<Boolean> {
    public final ProfileFragment fragment;

    public ProfileTabBinder(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ProfileFragment profileFragment = this.fragment;
        // Only position 0 gets the profile label; every other position, 1 and any beyond it, is
        // titled with the wallet label.
        tab.setText(i == 0 ? profileFragment.getString(R.string.label_profile) : profileFragment.getString(R.string.label_wallet));
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean obj) {
        BaseFragment baseFragment = this.fragment;
        Boolean bool = obj;
        int i = ProfileFragment.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        View view = ((FragmentProfileBinding) baseFragment.getBinding()).loadingView;
        Intrinsics.checkNotNullExpressionValue(view, "viewBinding.loadingView");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // 0 and 8 are View.VISIBLE and View.GONE, so true shows the loading view and false removes
        // it from layout. A null value is rejected by the Intrinsics check before booleanValue()
        // is reached.
        view.setVisibility(bool.booleanValue() ? 0 : 8);
    }
}
