/*
 * Turns clicks in the cash-in screen into one of two actions chosen by a fixed integer type. Type
 * 0 navigates back from the fragment, and any other type dismisses the fragment's active dialog.
 */
package app.cashin;

import android.app.Dialog;
import android.view.View;

import app.base.BaseFragment;

import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CashInDialogClickListener implements View.OnClickListener {

  public final int type;
  public final CashInFragment fragment;

  public CashInDialogClickListener(CashInFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;

  }

  @Override
  public final void onClick(View view) {

    // Type 0 navigates back. Every other value, not only 1, falls to the default branch and
    // dismisses the dialog.
    switch (type) {
      case 0: {
        BaseFragment baseFragment = fragment;
        int defaultValue = CashInFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        baseFragment.navigateBack();
        return;
      }
      default: {
        CashInFragment cashInFragment = fragment;
        int defaultValue = CashInFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
        Dialog dialog = cashInFragment.getActiveDialog();
        // A missing dialog raises Kotlin's uninitialized-property exception naming the field, so
        // dismissing before the dialog exists throws instead of doing nothing.
        if (dialog == null) {
          Intrinsics.throwUninitializedPropertyAccessException("unlinkBankAccountDialog");
          throw null;
        }

        dialog.dismiss();
        return;
      }
    }

  }
}
