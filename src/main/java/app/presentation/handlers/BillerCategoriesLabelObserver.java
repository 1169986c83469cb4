/*
 * Observes a Boolean for the biller categories screen and relabels the favorites toggle: true
 * shows the view-all label, and false shows the manage-favorites label.
 */
package app.presentation.handlers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment;

import net.dorromex.pay_bills.databinding.FragmentBillerCategoriesBinding;

public final class BillerCategoriesLabelObserver implements Observer<Object> {
  public final int mode;
  public final BillerCategoriesFragment fragment;

  public BillerCategoriesLabelObserver(BillerCategoriesFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // Both modes run the same steps, so the mode given to the constructor does not change the
    // result.
    switch (this.mode) {
      case 0: {
        // The value must be a non-null Boolean, since a null would fail when it is unboxed for the
        // label choice.
        Boolean flag = (Boolean) obj;
        TextView label = ((FragmentBillerCategoriesBinding) this.fragment.getViewBinding()).tvToggleFavorites;
        label.setText(this.fragment.getString(
            !flag.booleanValue() ? R.string.label_manage_favorites : R.string.label_view_all));
        return;
      }
      default: {
        Boolean flag = (Boolean) obj;
        TextView label = ((FragmentBillerCategoriesBinding) this.fragment.getViewBinding()).tvToggleFavorites;
        label.setText(this.fragment.getString(
            !flag.booleanValue() ? R.string.label_manage_favorites : R.string.label_view_all));
        return;
      }
    }
  }
}
