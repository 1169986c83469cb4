/*
 * A click listener for the biller categories screen whose mode, fixed at construction, picks the
 * action: mode 0 finishes the hosting activity, and any other mode navigates from the categories
 * fragment to the biller search screen.
 */
package app.presentation.handlers;

import android.view.View;

import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment;

import app.util.CommonUtils;

public final class BillerCategoriesClickListener implements View.OnClickListener {
  public final int mode;
  public final BillerCategoriesFragment fragment;

  public BillerCategoriesClickListener(BillerCategoriesFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        this.fragment.requireActivity().finish();
        return;
      default:
        CommonUtils.navigate(this.fragment, new ActionBillerCategoriesFragmentToSearchBillerFragment(-2, false, true));
        return;
    }
  }
}
