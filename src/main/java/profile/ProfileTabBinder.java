package profile;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import net.dorromex.app.R;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileFragment;

import app.base.BaseFragment;
import profilebinding.ProfileBinding;
import util.AppUtils;

/**
 * Labels the profile tabs and shows or hides the loading overlay from a Boolean value.
 */
public final class ProfileTabBinder implements TabLayoutMediator.TabConfigurationStrategy, Observer {
    public final ProfileFragment fragment;

    public ProfileTabBinder(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ProfileFragment profileFragment = this.fragment;
        // Position 0 gets the profile label. Every other position gets the wallet label.
        tab.b(i == 0 ? profileFragment.getString(R.string.label_profile) : profileFragment.getString(R.string.label_wallet));
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int i = ProfileFragment.INITIAL_VALUE;
        AppUtils.checkParameterNotNull(baseFragment, "this$0");
        View view = ((ProfileBinding) baseFragment.getBinding()).loadingView;
        AppUtils.checkExpressionNotNull(view, "viewBinding.loadingView");
        AppUtils.checkExpressionNotNull(bool, "it");
        // A null value cannot reach this line, because unboxing it would throw. 0 and 8 are
        // View.VISIBLE and View.GONE.
        view.setVisibility(bool.booleanValue() ? 0 : 8);
    }
}
