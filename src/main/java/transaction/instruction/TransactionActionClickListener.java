/*
 * Handles the buttons on the transaction instruction screen, with the mode given at construction
 * choosing the action. Mode 0 goes back, and mode 1 starts a cancellation, either directly or
 * through a confirm dialog when the merchant allows cancel. Mode 2 serves as that dialog's confirm
 * action: it opens the cancellation form and requests an OTP. The dialog is kept on the fragment
 * as its pending dialog so the confirm and close listeners can dismiss it later.
 */
package transaction.instruction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;


import java.util.Objects;

import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;

import app.dialog.DialogUtils;
import app.util.CommonUtils;

public final class TransactionActionClickListener implements View.OnClickListener {
  public final int mode;
  public final TransactionInstructionFragment fragment;

  public TransactionActionClickListener(TransactionInstructionFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        this.fragment.navigateBack();
        return;
      case 1: {
        Merchant merchant = this.fragment.getMerchant();
        // Only an explicit TRUE flag counts; a null merchant or a null flag goes straight to
        // cancelTransaction below.
        if (merchant != null ? Boolean.TRUE.equals(merchant.getHasCancel()) : false) {
          // The message embeds the fragment's total amount as text, after a line break.
          String message = "Please allow 24 hours to process the cancellation and refund the amount of \n"
              + this.fragment.getTotalAmount() + " to your Coinpath wallet.";
          Context context = this.fragment.requireContext();
          StringBuilder title = new StringBuilder()
              .append(this.fragment.getString(R.string.title_cancel_cashout)).append(' ');
          Merchant current = this.fragment.getMerchant();
          // The title is the cancel-cashout string, a space, then the merchant's name, read again
          // from the fragment.
          String titleText = title.append(current != null ? current.getName() : null).toString();
          String confirmLabel = this.fragment.getString(R.string.label_request_for_cancellation);
          // Confirm requests the cancellation, close only dismisses the dialog
          Dialog cancelCashOutDialog = DialogUtils.createDialogWithImage(context, null, titleText, message,
              confirmLabel, this.fragment.getString(R.string.label_close), true,
              new TransactionActionClickListener(this.fragment, 2),
              new TransactionDialogClickListener(this.fragment, 1), null, false, false, false, false,
              7937);
          // Stored before showing so that either button can later find and dismiss this same
          // dialog.
          this.fragment.setPendingDialog(cancelCashOutDialog);
          cancelCashOutDialog.show();
        } else {
          this.fragment.cancelTransaction();
        }
        return;
      }
      default: {
        String service = TransactionType.CASH_OUT_CANCEL.name();
        String reference = this.fragment.getReferenceNo();
        TransactionDetails details = this.fragment.getTransactionDetails();
        // Transaction details must be present here; a null stops with NullPointerException before
        // any navigation.
        Objects.requireNonNull(details);
        CommonUtils.navigate(this.fragment,
            new TransactionFormDirections(service, 1, details, "", reference, null, null, false, false));
        TransactionInstructionViewModel viewModel = this.fragment.getViewModel();
        // The OTP that confirms the cancellation is requested in the view model's scope, so it
        // keeps going after this fragment navigates away.
        viewModel.requestOtp();
        Dialog dialog = this.fragment.getPendingDialog();
        if (dialog != null) {
          dialog.dismiss();
        }
        return;
      }
    }
  }
}
