/*
 * Dismisses dialogs held by the transaction instruction fragment: mode 0 closes the receipt-saved
 * dialog, and any other mode closes the pending dialog, serving as the cancel confirmation's close
 * button.
 */
package transaction.instruction;

import android.app.Dialog;
import android.view.View;

import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;

public final class TransactionDialogClickListener implements View.OnClickListener {
  public final int mode;
  public final TransactionInstructionFragment fragment;

  public TransactionDialogClickListener(TransactionInstructionFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        Dialog dialog = this.fragment.getReceiptSavedDialog();
        // There is no null check here, so the receipt-saved dialog must exist whenever mode 0 is
        // clicked.
        dialog.dismiss();
        return;
      }
      default: {
        Dialog dialog = this.fragment.getPendingDialog();
        if (dialog != null) {
          dialog.dismiss();
        }
        return;
      }
    }
  }
}
