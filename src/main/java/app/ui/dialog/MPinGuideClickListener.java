/*
 * Handles clicks on the MPIN change screen in one of two ways, chosen by mode at construction.
 * Mode 0 inflates a guide layout, requires its OK button, and shows the layout in a cancelable
 * dialog with a transparent window background; the OK button closes it. Any other mode dismisses
 * the fragment's loadingDialog if one exists.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.util.CommonUtils;


import net.dorromex.app.R;
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;

public final class MPinGuideClickListener implements View.OnClickListener {
    public final int mode;
    public final ChangeMPinFragment fragment;

    public MPinGuideClickListener(final ChangeMPinFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Shows the strong MPIN guide dialog
                Fragment this_ = fragment;
                View viewRoot = LayoutInflater.from(this_.requireContext())
                        .inflate(R.layout.dialog_strong_mpin_guide, null, false);

                // Searches the inflated tree for the OK button and yields null when the layout
                // lacks it.
                View findView = CommonUtils.findViewByIdRecursive(viewRoot, R.id.btn_ok);

                Button findViewAs_btn_mpin_confirm = (AppCompatButton) findView;
                if (findViewAs_btn_mpin_confirm == null) {
                    // Fails at once and names the missing ID by its resource name, rather than
                    // letting setOnClickListener throw a bare NullPointerException later.
                    String idString = viewRoot.getResources().getResourceName(R.id.btn_ok);
                    throw new NullPointerException("Missing required view with ID: ".concat(idString));
                }

                // The inflated layout's root must be a LinearLayout, or this cast throws
                // ClassCastException.
                LinearLayout layout = (LinearLayout) viewRoot;
                Dialog dialog = new Dialog(this_.requireContext());
                dialog.setContentView(layout);
                dialog.setCancelable(true);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so only the inflated layout's own background
                    // shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                findViewAs_btn_mpin_confirm.setOnClickListener(v -> dialog.dismiss());

                dialog.show();
                break;
            }
            default: {
                // Dismisses the fragment's dialog if one is shown
                ChangeMPinFragment this_onCancelCallback = fragment;

                Dialog this_dismissDialog = this_onCancelCallback.loadingDialog;

                // Null means no loading dialog was set, so the click does nothing.
                if (this_dismissDialog != null) {
                    this_dismissDialog.dismiss();
                }
                break;
            }
        }
    }
}
