/*
 * Bundles a popup-menu click handler and an observer for the fragment. A menu click on item id -1
 * sets up that item's expandable action view and reports the click as not handled; any other item
 * copies its title into etNatureOfWork. As an observer, action 0 takes a message string and shows
 * it in a one-button dialog, and any other code puts the required-field error on etTalroRix.
 */
package app.talrorix;

import net.dorromex.kyc.databinding.FragmentTalroRixBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import app.dialog.DialogUtils;
import util.AppUtils;
import app.widget.MenuItemsKt;

public final class TalroRixFieldListener implements PopupMenu.OnMenuItemClickListener, Observer {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixFieldListener(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TalroRixFragment talroRixFragment = this.fragment;
        int i = TalroRixFragment.DEFAULT_INDEX;
        AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
        // Item id -1 is checked first, so that item never writes its title into the field;
        // returning false tells PopupMenu the click was not consumed.
        if (menuItem.getItemId() == -1) {
            Context requireContext = talroRixFragment.requireContext();
            AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
            MenuItemsKt.setupExpandableActionView(menuItem, requireContext);
            return false;
        }
        ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etNatureOfWork.setText(menuItem.getTitle());
        return true;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (action) {
            case 0: {
                TalroRixFragment talroRixFragment = this.fragment;
                // A value that is not a String fails this cast with ClassCastException.
                String str = (String) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                Context requireContext = talroRixFragment.requireContext();
                AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
                AppUtils.checkExpressionNotNull(str, "it");
                String string = talroRixFragment.getString(R.string.label_ok);
                AppUtils.checkExpressionNotNull(string, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                // The OK button is wired to TalroRixDialogClickListener action 0, which
                // dismisses whatever the fragment's dialog field holds.
                Dialog dialog = DialogUtils.createDialog(requireContext, null, null, str, string, null, false,
                        new TalroRixDialogClickListener(talroRixFragment, 0), null, null, false, false, false,
                        false, 8115);
                // The field is assigned before show(), so it already holds this instance by the
                // time the OK click can read it. A later message overwrites the field, leaving
                // only the newest dialog reachable for dismissal.
                talroRixFragment.dialog = dialog;
                dialog.show();
                return;
            }
            default: {
                TalroRixFragment talroRixFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                // Any non-zero code ends here and flags the source-of-fund field, etTalroRix, as
                // required.
                EditText editText = ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etTalroRix;
                String string = talroRixFragment.getString(R.string.label_source_of_fund);
                AppUtils.checkExpressionNotNull(string, "getString(R.string.label_source_of_fund)");
                editText.setError(talroRixFragment.getRequiredErrorMessage(string));
                return;
            }
        }
    }
}
