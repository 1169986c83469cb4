/*
 * Handles clicks in the logout flow of the MPIN login fragment. The mode fixed at construction
 * picks the action: 0 opens the fragment's logout dialog, and any other value confirms the logout.
 * Both branches reach the dialog through fragment.logoutDialog, so the listener that opens it and
 * the listener that confirms it act on the same instance.
 */
package app.auth.mpinlogin;

import android.app.Dialog;
import android.view.View;

import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;

public final class MpinLoginDialogListener implements View.OnClickListener {

    public final MpinLoginFragment fragment;
    /**
     * Selects the branch in onClick. Only 0 has its own case, and every other value takes the
     * confirm path.
     */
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
                // Confirming turns the logout progress on, starts logout in the view model's scope
                // and then dismisses the dialog. The coroutine turns the progress off.
                MpinLoginViewModel viewModel = loginFragment.getViewModel();
                viewModel.logout();
                ((Dialog) loginFragment.logoutDialog.getValue()).dismiss();
                return;
            }
        }
    }
}
