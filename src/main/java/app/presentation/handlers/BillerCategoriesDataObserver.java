/*
 * Observes live data for the biller categories screen, with the constructor mode choosing how each
 * emitted value is read: mode 0 treats it as a Boolean for the favorites progress bar, and any
 * other mode treats it as the category list shown by both of the fragment's adapters.
 */
package app.presentation.handlers;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import java.util.List;

import net.dorromex.app.R;
import net.dorromex.pay_bills.domain.BillerCategory;
import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment;

import app.billers.ui.BillerCategoryAdapter;
import net.dorromex.pay_bills.databinding.FragmentBillerCategoriesBinding;
import app.dialog.DialogUtils;

import kotlin.collections.CollectionsKt;

public final class BillerCategoriesDataObserver implements Observer<Object> {
  public final int mode;
  public final BillerCategoriesFragment fragment;

  public BillerCategoriesDataObserver(BillerCategoriesFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (this.mode) {
      case 0: {
        ProgressBar progressBar = ((FragmentBillerCategoriesBinding) this.fragment.getViewBinding()).pbFavorites;
        DialogUtils.setVisibleOrGone(progressBar, (Boolean) obj);
        return;
      }
      default: {
        // A null emission is handled as an empty list, so the adapters then receive only the
        // view-all entry, and with one item the sort is skipped.
        List categories = obj == null ? java.util.Collections.emptyList() : (List) obj;
        List items = CollectionsKt.toMutableList((java.util.Collection) categories);
        // The insert position is the last index clamped at zero: with three categories it is 2,
        // before the final one, and the sort below then decides the shown order.
        int index = Math.max(CollectionsKt.getLastIndex(categories), 0);
        String label = this.fragment.getString(R.string.label_view_all_biller);
        Integer icon = R.drawable.ic_view_all;
        // Extra "view all" entry shown alongside the real categories
        BillerCategory viewAll = new BillerCategory(-1, label, "", 999, icon);
        items.add(index, viewAll);
        if (items.size() > 1) {
          CollectionsKt.sortWith(items, new BillerCategoryComparator());
        }
        this.fragment.getCategoriesAdapter().submitList(items);
        ((BillerCategoryAdapter) this.fragment.getBillersAdapter()).submitList(items);
        return;
      }
    }
  }
}
