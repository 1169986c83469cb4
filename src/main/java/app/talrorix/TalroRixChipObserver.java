/*
 * Relays two kinds of observer events to the fragment's nature-of-work field, choosing the
 * behaviour from the action code fixed at construction. Action 0 takes a list of strings and
 * appends each one as an item of the nature-of-work popup menu. Any other code takes a Boolean
 * event and puts the required-field error on etNatureOfWork.
 */
package app.talrorix;

import net.dorromex.kyc.databinding.FragmentTalroRixBinding;

import android.content.Context;
import android.widget.EditText;

import android.view.Menu;
import androidx.lifecycle.Observer;

import java.util.List;

import net.dorromex.app.R;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;

import util.AppUtils;
import app.widget.MenuItemsKt;

public final class TalroRixChipObserver implements Observer {
    public final int action;
    public final TalroRixFragment fragment;

    public TalroRixChipObserver(TalroRixFragment talroRixFragment, int action) {
        this.action = action;
        this.fragment = talroRixFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any code other than 0 reaches the default branch, where the value must be a Boolean; a
        // list arriving there fails the cast with ClassCastException.
        switch (this.action) {
            case 0: {
                TalroRixFragment talroRixFragment = this.fragment;
                Iterable iterable = (List) obj;
                int i = TalroRixFragment.DEFAULT_INDEX;
                AppUtils.checkParameterNotNull(talroRixFragment, "this$0");
                AppUtils.checkExpressionNotNull(iterable, "list");
                // Items are appended to whatever the menu already holds. An empty list adds
                // nothing, and a second emission of the same list adds its entries again.
                for (String s : (Iterable<String>) iterable) {
                    Menu menu = talroRixFragment.getNatureOfWorkMenu().getMenu();
                    AppUtils.checkExpressionNotNull(menu, "menuNatureOfWork.menu");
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
                EditText editText = ((FragmentTalroRixBinding) talroRixFragment.getBinding()).etNatureOfWork;
                String string = talroRixFragment.getString(R.string.label_nature_of_work);
                AppUtils.checkExpressionNotNull(string, "getString(R.string.label_nature_of_work)");
                editText.setError(talroRixFragment.getRequiredErrorMessage(string));
                return;
            }
        }
    }
}
