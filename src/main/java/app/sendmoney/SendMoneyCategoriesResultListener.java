/*
 * Serves SendMoneyCategoriesFragment in two roles. As an Observer, it receives the outcome of
 * deleting saved accounts, closes the confirmation dialog and, on success, takes the screen out of
 * selection mode and restores its normal header. As an activity result callback, it takes a
 * scanned string from an OK result and sorts it into a send money QR or a personal QR by the JSON
 * keys it holds. It then starts TransactionActivity with that service and the raw payload, and
 * drops anything else.
 */
package app.sendmoney;

import android.view.View;

import android.app.Dialog;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.send_money.presentation.categories.SendMoneyCategoriesFragment;
import net.dorromex.transaction_form.presentation.TransactionActivity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.send_money.databinding.FragmentSendMoneyCategoriesBinding;

public final class SendMoneyCategoriesResultListener implements ActivityResultCallback<ActivityResult>, Observer<Boolean> {
    public final SendMoneyCategoriesFragment fragment;

    public SendMoneyCategoriesResultListener(SendMoneyCategoriesFragment sendMoneyCategoriesFragment) {
        this.fragment = sendMoneyCategoriesFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean obj) {
        SendMoneyCategoriesFragment fragment = this.fragment;
        Boolean isDeleted = obj;
        int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The dialog is dismissed whatever the outcome, so a failed delete still closes it. If
        // logoutConfirmDialog was never set, the code after this if throws
        // UninitializedPropertyAccessException.
        Dialog dialog = fragment.logoutConfirmDialog;
        if (dialog != null) {
            dialog.dismiss();
            // areEqual treats null the same as false, so only an explicit TRUE resets the screen.
            // On failure the selected rows and the selection header stay as they were.
            if (Intrinsics.areEqual(isDeleted, Boolean.TRUE)) {
                fragment.getViewModel().onDeleteSuccess();
                // Leaving selection mode also restores the header: the saved accounts title and
                // the add button return, while the selection close and action controls are hidden.
                fragment.setSelectionMode(false);
                ((FragmentSendMoneyCategoriesBinding) fragment.getBinding()).summaryBinding.title.setText(fragment.getString(R.string.title_saved_accounts));
                ((FragmentSendMoneyCategoriesBinding) fragment.getBinding()).summaryBinding.addNew.setVisibility(View.VISIBLE);
                ((FragmentSendMoneyCategoriesBinding) fragment.getBinding()).summaryBinding.selectionClose.setVisibility(View.GONE);
                ((FragmentSendMoneyCategoriesBinding) fragment.getBinding()).summaryBinding.selectionActions.setVisibility(View.GONE);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("logoutConfirmDialog");
        throw null;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        String service;
        Fragment fragment = this.fragment;
        ActivityResult result = obj;
        int defaultIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // -1 is Activity.RESULT_OK; a cancelled scan returns here with no side effects.
        if (result.getResultCode() != -1) {
            return;
        }
        Intent intent = result.getData();
        // The payload comes from the "data" extra. A missing Intent or a missing extra ends the
        // handling.
        String stringExtra = intent == null ? null : intent.getStringExtra("data");
        if (stringExtra == null) {
            return;
        }
        // A payload with code, amount, mobile number and name is a send money QR code
        boolean isSendMoneyQr = false;
        try {
            // A string that is not valid JSON throws JSONException, and the empty catch swallows
            // it. The flag then stays false and the personal QR check runs next.
            JSONObject jSONObject = new JSONObject(stringExtra);
            if (jSONObject.has("code") && jSONObject.has("amount") && jSONObject.has("mobileNumber") && jSONObject.has("name")) {
                isSendMoneyQr = true;
            }
        } catch (Exception ignored) {
        }
        // This test runs first. For example, a payload with code, amount, mobileNumber and name is
        // treated as SEND_MONEY_QR even if it also contains subscriberName.
        if (isSendMoneyQr) {
            service = TransactionType.SEND_MONEY_QR.name();
        } else {
            // Otherwise a payload with subscriber name and mobile number is a personal QR code
            boolean isPersonalQr = false;
            try {
                JSONObject jSONObject2 = new JSONObject(stringExtra);
                isPersonalQr = jSONObject2.has("subscriberName") && jSONObject2.has("mobileNumber");
            } catch (Exception ignored) {
            }
            // A payload matching neither shape, such as one with only mobileNumber, or one that is
            // not JSON at all, starts nothing.
            if (!isPersonalQr) {
                return;
            }
            service = TransactionType.PAY_PERSONAL_QR.name();
        }
        // The original string, not the parsed object, is passed under bundle_qr_data, together
        // with the chosen enum name and the send money title.
        Intent intent2 = new Intent(fragment.requireContext(), TransactionActivity.class);
        String string = fragment.getString(R.string.title_send_money);
        intent2.putExtra("bundle_transaction_title", string);
        intent2.putExtra("bundle_transaction_service", service);
        intent2.putExtra("bundle_qr_data", stringExtra);
        fragment.startActivity(intent2);
    }
}
