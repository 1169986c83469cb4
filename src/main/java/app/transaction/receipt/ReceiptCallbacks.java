package app.transaction.receipt;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import app.pair.Pair2;
import app.ui.ToastUtils;

import com.prinovo.faceliveness.ui.f_2;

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
    // Only the pair's second element, the message, is read here. The whole pair goes on to the
    // dialog's click handler.
    Pair2 pair = (Pair2)o;
    Context context = fragment.requireContext();
    String message = (String)pair.second;
    String okLabel = fragment.getString(R.string.label_ok);
    DialogUtils.createDialogWithImage(
        context, null, null, message, okLabel, null, false, new f_2(fragment, pair, 16), null, null,
            true, true, false, false, 6579
    );
  }
}
