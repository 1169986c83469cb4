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

/**
 * Handles two things for the ID verification screen: the permission request result, and error
 * messages from an observed value.
 */
public final class IdVerificationResultCallback implements ActivityResultCallback, Observer {
    public final IdVerificationSelectionFragment fragment;

    public IdVerificationResultCallback(IdVerificationSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result maps each requested permission to whether it was granted.
        Map results = (Map) obj;
        // Permissions the user refused
        Map denied = new LinkedHashMap<>();
        // Entries are copied in map order. An empty result map leaves denied empty and so launches
        // as if everything had been granted.
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            if (!(Boolean) entry.getValue()) {
                denied.put(entry.getKey(), entry.getValue());
            }
        }
        if (denied.isEmpty()) {
            fragment.getLauncher().launch(fragment.launchInput);
        } else {
            // The dialog is assigned to errorDialog before show() so a later click can dismiss it
            // through the fragment.
            Context context = fragment.requireContext();
            String message = fragment.getString(R.string.message_permissions_required);
            String okLabel = fragment.getString(R.string.label_ok);
            (fragment.errorDialog = DialogUtils.createDialog(context, null, null, message, okLabel, null, false,
                    new com.prinovo.faceliveness.ui.e_2(fragment, 26), null, null, false, false, false, false, 8115)).show();
        }
    }

    @Override
    public void onChanged(Object obj) {
        String message = (String) obj;
        Context context = fragment.requireContext();
        // Mode 1 makes the OK button dismiss this dialog through the fragment's errorDialog field.
        String okLabel = fragment.getString(R.string.label_ok);
        (fragment.errorDialog = DialogUtils.createDialog(context, null, null, message, okLabel, null, false,
                new IdVerificationClickListener(fragment, 1), null, null, false, false, false, false, 8115)).show();
    }
}
