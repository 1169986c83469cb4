/*
 * Handles two clicks on the MPIN login fragment, picked by the mode given at construction. Mode 0
 * goes to another screen through a navigation action, and any other value dismisses the logout
 * dialog without logging out. The navigation branch reads the fragment's mobile number, passes it
 * on, and then empties the PIN field.
 */
package app.auth.mpinlogin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;

import app.ui.binding.MpinLoginBinding;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public final class MpinLoginForgotListener implements View.OnClickListener {

    public final MpinLoginFragment fragment;
    public final int mode;

    public MpinLoginForgotListener(MpinLoginFragment fragment, int mode) {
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
                NavController findNavController = NavHostFragment.findNavController(loginFragment);
                String mobileNumber = loginFragment.getMobileNumber();
                Bundle bundle = new Bundle();
                // The number travels as a navigation argument under the key "mobile_number". A
                // null number is stored as null.
                bundle.putString("mobile_number", mobileNumber);
                findNavController.navigate(R.id.action_fragment_mpin_login_to_zenreTraFragment, bundle, null);
                ((MpinLoginBinding) loginFragment.getBinding()).pinField.setText("");
                return;
            }
            default:
            {
                MpinLoginFragment loginFragment = this.fragment;
                ((Dialog) loginFragment.logoutDialog.getValue()).dismiss();
                return;
            }
        }
    }
}
