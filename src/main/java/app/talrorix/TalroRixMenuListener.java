/*
 * Drives the fragment's loading dialog, the estimated-transaction menu and the etTalroRix
 * selection. As an observer it uses the action code: 0 shows or dismisses the loading dialog from
 * a Boolean, 1 appends each string of a list to the estimated-transaction popup menu, and any
 * other code marks etEstimatedTransaction as required. As a popup-menu click handler it writes the
 * chosen title into etTalroRix and shows or hides the etOthers free-text field to match.
 */
package app.talrorix;

import net.dorromex.kyc.databinding.FragmentTalroRixBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import android.view.Menu;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import java.util.List;

import net.dorromex.app.R;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import app.dialog.DialogUtils;
import util.AppUtils;
import app.widget.MenuItemsKt;

public final class TalroRixMenuListener implements PopupMenu.OnMenuItemClickListener, Observer {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixMenuListener(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                TalroRixFragment talroRixFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                AppUtils.checkExpressionNotNull(bool, "it");
                // True shows and false dismisses the dialog returned by loadingDialog.getValue().
                // Each branch fetches the dialog again from the same holder rather than keeping
                // its own reference.
                if (bool.booleanValue()) {
                    ((Dialog) talroRixFragment.loadingDialog.getValue()).show();
                } else {
                    ((Dialog) talroRixFragment.loadingDialog.getValue()).dismiss();
                }
                return;
            }
            case 1: {
                TalroRixFragment talroRixFragment = this.fragment;
                Iterable iterable = (List) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                AppUtils.checkExpressionNotNull(iterable, "list");
                // Entries are appended after any already in the estimated-transaction menu. An
                // empty list changes nothing, and repeating a list repeats its items.
                for (String s : (Iterable<String>) iterable) {
                    Menu menu = talroRixFragment.getEstimatedTransactionMenu().getMenu();
                    AppUtils.checkExpressionNotNull(menu, "menuEstimatedTransaction.menu");
                    Context requireContext = talroRixFragment.requireContext();
                    AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
                    MenuItemsKt.addMenuItem(menu, requireContext, s, 0, 0, 12);
                }
                return;
            }
            default: {
                TalroRixFragment talroRixFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                EditText editText = ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etEstimatedTransaction;
                String string = talroRixFragment.getString(R.string.label_estimated_transaction_per_month);
                AppUtils.checkExpressionNotNull(string, "getString(R.string.label\u2026ed_transaction_per_month)");
                editText.setError(talroRixFragment.getRequiredErrorMessage(string));
                return;
            }
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TalroRixFragment talroRixFragment = this.fragment;
        int i = TalroRixFragment.DEFAULT_INDEX;
        AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
        // Id -1 only prepares the item's expandable action view and returns false, leaving
        // etOthers and etTalroRix untouched.
        if (menuItem.getItemId() == -1) {
            Context requireContext = talroRixFragment.requireContext();
            AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
            MenuItemsKt.setupExpandableActionView(menuItem, requireContext);
            return false;
        }
        // The free-text field is only shown for the "Others" choice
        EditText editText = ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etOthers;
        // The match is exact and case-sensitive on the title text, so a title of "others" or
        // "Others " takes the else branch. String.valueOf turns a null title into "null", which
        // also lands there.
        if (AppUtils.areEqual(String.valueOf(menuItem.getTitle()), "Others")) {
            AppUtils.checkExpressionNotNull(editText, "");
            DialogUtils.show(editText);
        } else {
            AppUtils.checkExpressionNotNull(editText, "");
            DialogUtils.gone(editText);
            // Clearing the text on hide stops an entry typed under an earlier "Others" choice from
            // staying in the hidden field.
            editText.setText("");
        }
        ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etTalroRix.setText(menuItem.getTitle());
        return true;
    }
}
