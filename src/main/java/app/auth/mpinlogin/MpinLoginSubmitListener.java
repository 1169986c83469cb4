/*
 * Handles two clicks on the MPIN login fragment, picked by the mode given at construction. Mode 0
 * deletes the last PIN character, and any other value closes the app from the close-app dialog.
 * The delete branch rewrites the whole field text instead of editing it in place.
 */
package app.auth.mpinlogin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;

import app.ui.binding.MpinLoginBinding;

import kotlin.text.StringsKt;

public final class MpinLoginSubmitListener implements View.OnClickListener {

    public final MpinLoginFragment fragment;
    public final int mode;

    public MpinLoginSubmitListener(MpinLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                // Drops the last digit. String.valueOf turns null field text into the string
                // "null" before dropLast receives it.
                MpinLoginFragment loginFragment = this.fragment;
                int i = MpinLoginFragment.NO_FLAGS;
                ((MpinLoginBinding) loginFragment.getBinding()).pinField.setText(StringsKt.dropLast(String.valueOf(((MpinLoginBinding) loginFragment.getBinding()).pinField.getText()), 1));
                return;
            }
            default:
            {
                MpinLoginFragment loginFragment = this.fragment;
                ((Dialog) loginFragment.closeAppDialog.getValue()).dismiss();
                Activity requireActivity = loginFragment.requireActivity();
                // The dialog is dismissed first. finishAffinity then finishes this activity and
                // the ones below it in the same task.
                requireActivity.finishAffinity();
                return;
            }
        }
    }
}
