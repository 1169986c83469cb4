package app.clicklisteners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.marketing.MarketingDialogFragment;
import net.dorromex.transaction_form.databinding.FragmentTransactionMpinVerifyBinding;
import camera.CameraController;
import com.chaos.view.PinView;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import transactionhistory.TransactionDetailsDialog;
import net.dorromex.app.R;
import net.dorromex.core.constant.CoreConstants;
import net.dorromex.kyc.presentation.level2.success.Level2SuccessFragment;
import net.dorromex.notification.presentation.detail.NotificationDetailFragment;
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.request_money.presentation.categories.RequestMoneyCategoriesFragment;
import net.dorromex.send_money.presentation.new_account_categories.NewNorveZaFragment;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.settings.presentation.security_questions.SecurityQuestionFragment;
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyOTPFragment;
import net.dorromex.transaction_form.presentation.web_view.TransactionWebViewFragment;
import app.util2.ToastUtils;
import app.coroutines2.c0_2;

/**
 * Cases of FragmentClickListener that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class FragmentClickListenerParkedCases {
    final int type = 0;
    final Object target = null;

    // Parked verbatim from FragmentClickListener.onClick: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onClick(Object obj) {
        String str = null;
        switch (this.type) {
            case 2:
                VerifyOtpFragment verifyOtpFragment = (VerifyOtpFragment) this.target;
                c0_2.i(verifyOtpFragment, "this$0");
                // The error dialog must exist before this click. If it is still null, the branch
                // throws instead of dismissing.
                Dialog dialog = verifyOtpFragment.errorDialog;
                if (dialog == null) {
                    c0_2.w("errorDialog");
                    throw null;
                }
                dialog.dismiss();
                return;
            case 3:
                QrScannerFragment qrScannerFragment = (QrScannerFragment) this.target;
                c0_2.i(qrScannerFragment, "this$0");
                CameraController cameraController = qrScannerFragment.getCameraController();
                // With two cameras, the lens flips and the camera rebinds. A single-camera device
                // gets a toast and keeps its current camera.
                if (cameraController.canSwitchCamera()) {
                    cameraController.useFrontCamera = !cameraController.useFrontCamera;
                    cameraController.rebind();
                    return;
                }
                Context ctx3 = cameraController.fragment.requireContext();
                c0_2.h(ctx3, "fragment.requireContext()");
                String message = cameraController.fragment.requireContext().getString(R.string.message_device_has_only_one_camera);
                c0_2.h(message, "fragment.requireContext(…vice_has_only_one_camera)");
                ToastUtils.showToast(ctx3, message);
                return;
            case 6:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                c0_2.i(linkedDevicesFragment, "this$0");
                // The unlink dialog must exist before this click, or the branch throws.
                Dialog dialog2 = linkedDevicesFragment.unlinkDeviceDialog;
                if (dialog2 == null) {
                    c0_2.w("unlinkDeviceDialog");
                    throw null;
                }
                dialog2.dismiss();
                return;
            case 14:
                TransactionDetailsDialog transactionDetailsDialog = (TransactionDetailsDialog) this.target;
                c0_2.i(transactionDetailsDialog, "this$0");
                // The listener and the transaction must both be set before the dialog is clicked.
                transactionDetailsDialog.listener.onTransactionClick(transactionDetailsDialog.transaction);
                return;
        }
    }
}
