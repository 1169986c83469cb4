/*
 * Shares four stateless click listeners, one for each type from 0 to 3, so callers reuse instances
 * instead of allocating them. onClick branches on the type: type 0 reads CashInFragment's default
 * value, type 1 reads LinkAccountSelectionFragment's default index, and any other type returns at
 * once.
 */
package app.cashin;

import android.view.View;

import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;

public final class CashInNavigationClickListener implements View.OnClickListener {

  public final static CashInNavigationClickListener CASH_IN_INSTANCE = new CashInNavigationClickListener(0);
  public final static CashInNavigationClickListener LINK_ACCOUNT_INSTANCE = new CashInNavigationClickListener(1);
  public final static CashInNavigationClickListener UNUSED_INSTANCE_2 = new CashInNavigationClickListener(2);
  public final static CashInNavigationClickListener UNUSED_INSTANCE_3 = new CashInNavigationClickListener(3);
  /**
   * Fixed at construction and used only to pick the onClick branch. The constructor accepts any
   * int, and values other than 0 and 1 take the default branch.
   */
  public final int type;

  public CashInNavigationClickListener(int van) {
    this.type = van;
  }

  @Override
  public final void onClick(View view) {
    switch(type) {
      case 0: {
        int defaultValue = CashInFragment.DEFAULT_VALUE;
        return;
      }
      case 1: {
        int defaultIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
        return;
      }
      default:
        return;
    }
  }
}
