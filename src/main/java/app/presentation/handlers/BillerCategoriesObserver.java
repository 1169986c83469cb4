/*
 * Observes live data for the biller categories screen, with the constructor mode selecting the
 * handling: mode 0 shows the emitted String as a toast using the fragment's context, and any other
 * mode treats the value as a Boolean that controls the categories progress bar.
 */
package app.presentation.handlers;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment;

import net.dorromex.pay_bills.databinding.FragmentBillerCategoriesBinding;
import app.dialog.DialogUtils;
import app.util2.ToastUtils;

public final class BillerCategoriesObserver implements Observer<Object> {
  public final int mode;
  public final BillerCategoriesFragment fragment;

  public BillerCategoriesObserver(BillerCategoriesFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (this.mode) {
      case 0: {
        // requireContext throws when the fragment is detached from its context.
        Context context = this.fragment.requireContext();
        ToastUtils.show(context, (String) obj);
        return;
      }
      default: {
        ProgressBar progressBar =
            ((FragmentBillerCategoriesBinding) this.fragment.getViewBinding()).pbBillerCategories;
        DialogUtils.setVisible(progressBar, (Boolean) obj);
        return;
      }
    }
  }
}
