package app.transaction.receipt;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import app.util2.ToastUtils;

import kotlin.Pair;

import java.util.Map;

import net.dorromex.app.R;
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;

/**
 * One instance serves both as the permission-result callback and as an observer of dialog content.
 */
public final class ReceiptCallbacks implements ActivityResultCallback,
                                               Observer {

  public final TransactionReceiptFragment fragment;

  public ReceiptCallbacks(TransactionReceiptFragment fragment) {
    this.fragment = fragment;
  }

  // Permission results: any denial shows an error, otherwise the receipt image is saved
  @Override
  public final void onActivityResult(Object o) {
    final TransactionReceiptFragment fragment = this.fragment;
    Map result = (Map)o;
    // Each requested permission maps to its grant flag, so a single false blocks saving. An empty
    // result map counts as all granted and saves.
    if (result.containsValue(false)) {
      Context context = fragment.requireContext();
      String message = fragment.getResources().getString(net.dorromex.app.R.string.error_permission_denied);
      ToastUtils.showToast(context, message);
    } else {
      fragment.saveReceiptImage();
    }
  }

  @Override
  public final void onChanged(Object o) {
    TransactionReceiptFragment fragment = this.fragment;
    // The pair is (saved, message); the message is shown, and a saved account leaves the add button
    // disabled once the dialog is closed, so it is not saved twice.
    Pair pair = (Pair)o;
    Context context = fragment.requireContext();
    String message = (String)pair.getSecond();
    String okLabel = fragment.getString(R.string.label_ok);
    DialogUtils.createDialogWithImage(
        context, null, null, message, okLabel, null, false, view -> {
          if (Boolean.TRUE.equals(pair.getFirst())) {
            DialogUtils.setEnabledWithAlpha(fragment.getBinding().btnAdd, false, true);
          }
        }, null, null,
            true, true, false, false, 6579
    );
  }
}
