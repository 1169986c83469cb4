package app.auth.mpinlogin;

import android.app.Dialog;
import android.view.View;

import com.google.android.play.core.assetpacks.z0_2;

import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;

/**
 * Mode 0 only shows the logout dialog. Any other mode confirms the logout.
 */
public final class MpinLoginDialogListener implements View.OnClickListener {

    public final MpinLoginFragment fragment;
    public final int mode;

    public MpinLoginDialogListener(MpinLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                MpinLoginFragment loginFragment = this.fragment;
                int i = MpinLoginFragment.NO_FLAGS;
                ((Dialog) loginFragment.logoutDialog.getValue()).show();
                return;
            }
            default:
            {
                MpinLoginFragment loginFragment = this.fragment;
                int i2 = MpinLoginFragment.NO_FLAGS;
                // Confirming turns the progress bar on, starts logout and then dismisses the
                // dialog. The progress bar is left on here.
                MpinLoginViewModel viewModel = loginFragment.getViewModel();
                viewModel.showProgressBar.j(Boolean.TRUE);
                // Starts the logout coroutine in the view model's scope
                d0.a_2.b(z0_2.s(viewModel), null, null, new LogoutCoroutine(viewModel, null), 3, null);
                ((Dialog) loginFragment.logoutDialog.getValue()).dismiss();
                return;
            }
        }
    }
}
