/*
 * Receives the outcome of the permission request launched by the ID verification screen, and also
 * observes error messages for that screen. If no requested permission was refused, generation goes
 * ahead through the view model. Otherwise, and for each observed message, an OK dialog is built,
 * stored on the fragment and shown. Its OK button uses a mode 1 IdVerificationClickListener, which
 * dismisses it.
 */
package app.idverification;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.dorromex.app.R;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;

import app.dialog.DialogUtils;

public final class IdVerificationResultCallback implements ActivityResultCallback<Map<String, Boolean>>, Observer<String> {
    public final IdVerificationSelectionFragment fragment;

    public IdVerificationResultCallback(IdVerificationSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> results) {
        // The result maps each requested permission to whether it was granted.
        // Permissions the user refused
        Map denied = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> entry : results.entrySet()) {
            if (!entry.getValue()) {
                denied.put(entry.getKey(), entry.getValue());
            }
        }
        // An empty results map leaves nothing in denied, so generation runs.
        if (denied.isEmpty()) {
            fragment.getViewModel().generatePrinovo(fragment.getUsePrinovoSdk());
        } else {
            Context context = fragment.requireContext();
            String message = fragment.getString(R.string.message_permissions_required);
            String okLabel = fragment.getString(R.string.label_ok);
            // The dialog is stored on the fragment before it is shown. The mode 1 listener
            // dismisses whatever fragment.getDialog() returns, so this order makes OK close this
            // same dialog.
            fragment.setDialog(DialogUtils.createDialogWithImage(context, null, null, message, okLabel, null, false,
                    new IdVerificationClickListener(fragment, 1), null, null, false, false, false, false, 8115));
            fragment.getDialog().show();
        }
    }

    @Override
    public void onChanged(String message) {
        // Builds the same dialog as the refused-permission case, but the text is the observed
        // message itself.
        Context context = fragment.requireContext();
        String okLabel = fragment.getString(R.string.label_ok);
        fragment.setDialog(DialogUtils.createDialogWithImage(context, null, null, message, okLabel, null, false,
                new IdVerificationClickListener(fragment, 1), null, null, false, false, false, false, 8115));
        fragment.getDialog().show();
    }
}
