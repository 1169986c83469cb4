/*
 * Connects the TalroRix popup menu and the estimated-transaction and others fields to the
 * fragment. A menu click copies the chosen title into etEstimatedTransaction, except for item id
 * -1, which only gets its expandable action view set up. As an observer, action 0 appends each
 * string of a list to the TalroRix popup menu, and any other code puts the required-field error on
 * etOthers.
 */
package app.talrorix;

import net.dorromex.kyc.databinding.FragmentTalroRixBinding;

import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import android.view.Menu;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import java.util.List;

import net.dorromex.app.R;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import util.AppUtils;
import app.widget.MenuItemsKt;

public final class TalroRixOthersListener implements PopupMenu.OnMenuItemClickListener, Observer {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixOthersListener(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TalroRixFragment talroRixFragment = this.fragment;
        int i = TalroRixFragment.DEFAULT_INDEX;
        AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
        // Returning false for id -1 tells PopupMenu the click was not consumed, and the field text
        // stays as it was.
        if (menuItem.getItemId() == -1) {
            Context requireContext = talroRixFragment.requireContext();
            AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
            MenuItemsKt.setupExpandableActionView(menuItem, requireContext);
            return false;
        }
        ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etEstimatedTransaction.setText(menuItem.getTitle());
        return true;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                TalroRixFragment talroRixFragment = this.fragment;
                Iterable iterable = (List) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                AppUtils.checkExpressionNotNull(iterable, "list");
                // Each string is added to the menu's existing items and nothing is cleared first.
                // An empty list leaves the menu as it was, and a repeated list duplicates its
                // entries.
                for (String s : (Iterable<String>) iterable) {
                    Menu menu = talroRixFragment.getTalroRixMenu().getMenu();
                    AppUtils.checkExpressionNotNull(menu, "menuTalroRix.menu");
                    Context requireContext = talroRixFragment.requireContext();
                    AppUtils.checkExpressionNotNull(requireContext, "requireContext()");
                    MenuItemsKt.addMenuItem(menu, requireContext, s, 0, 0, 12);
                }
                return;
            }
            default: {
                TalroRixFragment talroRixFragment = this.fragment;
                // The etOthers error is set for any non-zero code; the cast still requires the
                // emitted value to be a Boolean or null.
                Boolean bool = (Boolean) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                EditText editText = ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etOthers;
                String string = talroRixFragment.getString(R.string.label_others);
                AppUtils.checkExpressionNotNull(string, "getString(R.string.label_others)");
                editText.setError(talroRixFragment.getRequiredErrorMessage(string));
                return;
            }
        }
    }
}
