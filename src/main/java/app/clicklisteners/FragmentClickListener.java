/*
 * Dispatches one click handler to one of sixteen behaviours, picked by the integer type fixed at
 * construction. Each case casts the stored target to the class that case expects, checks it is not
 * null, and then works on it: finishing or leaving screens, starting the dashboard or auth
 * activity, dismissing a dialog, switching camera, trimming a PIN, or forwarding to a listener.
 * The caller must pair each type with a target of the matching class; that pairing is only
 * checked, by the cast, when a click arrives.
 */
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


import kotlin.collections.CollectionsKt;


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


import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 14 each have their own case, and every other value,
     * negatives included, falls to the marketing dialog branch.
     */
    public final int type;

    /**
     * Cast per branch to the type that branch expects; a mismatched pairing fails with
     * ClassCastException on the first click, not in the constructor, and a null target fails the
     * not-null check that follows each cast.
     */
    public final Object target;

    public FragmentClickListener(Object obj, int num) {
        this.type = num;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Level2SuccessFragment successFragment = (Level2SuccessFragment) this.target;
                Intrinsics.checkNotNullParameter(successFragment, "this$0");
                // The fragment's openDashboard value decides first; only when it is false is
                // zenreTra consulted, and when both are false the activity returns a result
                // instead of starting anything.
                if (((Boolean) successFragment.openDashboard.getValue()).booleanValue()) {
                    Context ctx = successFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");
                    // The activity is looked up by class name at run time; if Class.forName fails,
                    // the exception is printed and no activity starts, yet finish below still runs
                    // because it sits after the try.
                    String str = CoreConstants.Activity.DASHBOARD.getPath();
                    Intrinsics.checkNotNullParameter(str, "packageName");
                    try {
                        ctx.startActivity(new Intent(ctx, Class.forName(str)));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    successFragment.requireActivity().finish();
                } else if (successFragment.zenreTra()) {
                    Context ctx2 = successFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(ctx2, "requireContext()");
                    String str2 = CoreConstants.Activity.AUTH.getPath();
                    // Both flags are ORed into the same intent one by one, since addFlags changes
                    // the intent and returns it.
                    Iterable mapEntries = CollectionsKt.listOf(new Integer[]{Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK});
                    Intrinsics.checkNotNullParameter(str2, "packageName");
                    try {
                        Intent intent2 = new Intent(ctx2, Class.forName(str2));
                        // collectionSizeOrDefault gives the list's real size, 2 here, because it
                        // is a Collection; 10 is used only for iterables without a size. Each
                        // element added is the same intent object.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapEntries, 10));
                        Iterator it2 = mapEntries.iterator();
                        while (it2.hasNext()) {
                            arrayList.add(intent2.addFlags(((Number) it2.next()).intValue()));
                        }
                        ctx2.startActivity(intent2);
                    } catch (ClassNotFoundException e2) {
                        e2.printStackTrace();
                    }
                    successFragment.requireActivity().finish();
                } else {
                    // -1 is Activity.RESULT_OK, so the caller that launched this activity for a
                    // result sees success.
                    successFragment.requireActivity().setResult(-1);
                    successFragment.requireActivity().finish();
                }
                return;
            case 1:
                NotificationDetailFragment notificationDetailFragment = (NotificationDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(notificationDetailFragment, "this$0");
                notificationDetailFragment.exitIfNotRoot();
                return;
            case 2:
                VerifyOtpFragment verifyOtpFragment = (VerifyOtpFragment) this.target;
                Intrinsics.checkNotNullParameter(verifyOtpFragment, "this$0");
                // Dismissing needs the dialog to have been created; a null field throws
                // UninitializedPropertyAccessException naming errorDialog, and the throw null
                // after it is never reached.
                Dialog dialog = verifyOtpFragment.errorDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorDialog");
                    throw null;
                }
                dialog.dismiss();
                return;
            case 3:
                QrScannerFragment qrScannerFragment = (QrScannerFragment) this.target;
                Intrinsics.checkNotNullParameter(qrScannerFragment, "this$0");
                CameraController cameraController = qrScannerFragment.getCameraController();
                // When a second camera exists the front/back flag is flipped, e.g. back becomes
                // front, and rebind is called after the flip so it runs with the new value;
                // otherwise the flag stays as it is and a toast is shown.
                if (cameraController.canSwitchCamera()) {
                    cameraController.useFrontCamera = !cameraController.useFrontCamera;
                    cameraController.rebind();
                    return;
                }
                // Both the toast context and the message come from the camera controller's own
                // fragment, not from qrScannerFragment directly.
                Context ctx3 = cameraController.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(ctx3, "fragment.requireContext()");
                String message = cameraController.fragment.requireContext().getString(R.string.message_device_has_only_one_camera);
                Intrinsics.checkNotNullExpressionValue(message, "fragment.requireContext(…vice_has_only_one_camera)");
                ToastUtils.showToast(ctx3, message);
                return;
            case 4:
                RequestMoneyCategoriesFragment requestMoneyCategoriesFragment = (RequestMoneyCategoriesFragment) this.target;
                Intrinsics.checkNotNullParameter(requestMoneyCategoriesFragment, "this$0");
                Context ctx4 = requestMoneyCategoriesFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(ctx4, "requireContext()");
                // The clicked view is passed to hideKeyboard and must be non-null; hiding the
                // keyboard happens before exitIfNotRoot is called.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                app.ui.helpers.FormPresets.hideKeyboard(ctx4, view);
                requestMoneyCategoriesFragment.exitIfNotRoot();
                return;
            case 5:
                NewNorveZaFragment newNorveZaFragment = (NewNorveZaFragment) this.target;
                Intrinsics.checkNotNullParameter(newNorveZaFragment, "this$0");
                newNorveZaFragment.exitIfNotRoot();
                return;
            case 6:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                // Read through a getter rather than a field, but handled like the other dialog
                // branches: null throws, naming unlinkDeviceDialog in the message.
                Dialog dialog2 = linkedDevicesFragment.getUnlinkDialog();
                if (dialog2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unlinkDeviceDialog");
                    throw null;
                }
                dialog2.dismiss();
                return;
            case 7:
                SecurityQuestionFragment securityQuestionFragment = (SecurityQuestionFragment) this.target;
                Intrinsics.checkNotNullParameter(securityQuestionFragment, "this$0");
                securityQuestionFragment.exitIfNotRoot();
                return;
            case 8:
                TransactionReceiptFragment transactionReceiptFragment = (TransactionReceiptFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionReceiptFragment, "this$0");
                // Same pattern as the error dialog branch: the field must have been set before
                // this click arrives.
                Dialog dialog3 = transactionReceiptFragment.receiptSavedDialog;
                if (dialog3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("receiptSavedDialog");
                    throw null;
                }
                dialog3.dismiss();
                return;
            case 9:
                TransactionInstructionFragment transactionInstructionFragment = (TransactionInstructionFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionInstructionFragment, "this$0");
                Dialog dialog4 = transactionInstructionFragment.receiptAlreadySavedDialog;
                if (dialog4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("receiptAlreadySavedDialog");
                    throw null;
                }
                dialog4.dismiss();
                return;
            case 10:
                // Here the target is the screen's binding holding the PIN view, not a fragment like
                // the other branches.
                FragmentTransactionMpinVerifyBinding mpinBinding = (FragmentTransactionMpinVerifyBinding) this.target;
                Intrinsics.checkNotNullParameter(mpinBinding, "$this_apply");
                // dropLast with 1 works on the text as a string, e.g. 1234 becomes 123, and on an
                // empty text it returns an empty string, so repeated clicks stop at empty without
                // throwing.
                PinView pinView = mpinBinding.pvPasscode;
                // Removes the last entered digit
                pinView.setText(StringsKt.dropLast(String.valueOf(pinView.getText()), 1));
                return;
            case 11:
                TransactionVerifyMPINFragment transactionVerifyMPINFragment = (TransactionVerifyMPINFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionVerifyMPINFragment, "this$0");
                Context ctx5 = transactionVerifyMPINFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(ctx5, "requireActivity()");
                String str3 = CoreConstants.Activity.DASHBOARD.getPath();
                // Only CLEAR_TOP is added here, unlike the auth branch, and the activity is
                // started from requireActivity rather than requireContext.
                Iterable mapEntries2 = CollectionsKt.listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intrinsics.checkNotNullParameter(str3, "packageName");
                try {
                    Intent intent5 = new Intent(ctx5, Class.forName(str3));
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapEntries2, 10));
                    Iterator it4 = mapEntries2.iterator();
                    while (it4.hasNext()) {
                        arrayList2.add(intent5.addFlags(((Number) it4.next()).intValue()));
                    }
                    ctx5.startActivity(intent5);
                } catch (ClassNotFoundException e3) {
                    e3.printStackTrace();
                }
                // finishAffinity closes this activity and those below it in the task sharing its
                // affinity, and runs even when the class lookup failed.
                transactionVerifyMPINFragment.requireActivity().finishAffinity();
                return;
            case 12:
                TransactionVerifyOTPFragment transactionVerifyOTPFragment = (TransactionVerifyOTPFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionVerifyOTPFragment, "this$0");
                // The transaction details are passed as the first and last argument, with false
                // and null between; the getter is called for each, so both values come from
                // separate calls.
                transactionVerifyOTPFragment.navigateToResult(transactionVerifyOTPFragment.getTransactionDetails(), false, null, transactionVerifyOTPFragment.getTransactionDetails());
                return;
            case 13:
                TransactionWebViewFragment transactionWebViewFragment = (TransactionWebViewFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionWebViewFragment, "this$0");
                // Only the hosting activity is finished; no result is set, unlike the last path of
                // branch 0.
                transactionWebViewFragment.requireActivity().finish();
                return;
            case 14:
                TransactionDetailsDialog transactionDetailsDialog = (TransactionDetailsDialog) this.target;
                Intrinsics.checkNotNullParameter(transactionDetailsDialog, "this$0");
                // The dialog itself does nothing with the transaction here; it hands its stored
                // transaction to the listener's onRepeatSelected.
                transactionDetailsDialog.listener.onRepeatSelected(transactionDetailsDialog.transaction);
                return;
            default:
                // Reached for every type outside 0 to 14, so any such number dismisses the
                // marketing dialog target.
                MarketingDialogFragment marketingDialogFragment = (MarketingDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(marketingDialogFragment, "this$0");
                marketingDialogFragment.dismiss();
                return;
        }
    }
}
