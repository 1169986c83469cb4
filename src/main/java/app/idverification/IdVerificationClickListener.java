/*
 * Click listener for the ID verification selection screen, with its behavior chosen by mode. Mode
 * 0 checks the permission set that fits the Android version: getCameraAndMediaPermissions on API
 * 33 and up, getCameraAndStoragePermissions below. If every permission is granted, it asks the
 * view model to generate, passing the fragment's SDK flag. Otherwise it launches the fragment's
 * permission launcher for the same set. Any other mode dismisses the dialog the fragment currently
 * holds.
 */
package app.idverification;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;

public final class IdVerificationClickListener implements View.OnClickListener {
    public final int mode;
    public final IdVerificationSelectionFragment fragment;

    public IdVerificationClickListener(IdVerificationSelectionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean allGranted = false;
                    // Leaves the block early as soon as one permission is missing
                    checkPermissions:
                    {
                        // The set is chosen at API 33 both here and in the launch branch below, so
                        // the set that gets requested is always the set that was checked.
                        if (sdkInt >= 33) {
                            for (String permission : fragment.getCameraAndMediaPermissions()) {
                                // checkSelfPermission returns 0
                                // (PackageManager.PERMISSION_GRANTED) for a granted permission.
                                // Any other value breaks out of the labeled block with allGranted
                                // still false.
                                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != 0) {
                                    break checkPermissions;
                                }
                            }
                        } else {
                            for (String permission : fragment.getCameraAndStoragePermissions()) {
                                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != 0) {
                                    break checkPermissions;
                                }
                            }
                        }
                        // This line runs only when the loop ends without a break, meaning every
                        // permission was granted. An empty array also reaches it.
                        allGranted = true;
                    }
                    if (allGranted) {
                        fragment.getViewModel().generatePrinovo(fragment.getUsePrinovoSdk());
                    } else if (Build.VERSION.SDK_INT >= 33) {
                        fragment.getPermissionLauncher().launch(fragment.getCameraAndMediaPermissions());
                    } else {
                        fragment.getPermissionLauncher().launch(fragment.getCameraAndStoragePermissions());
                    }
                    return;
                }
            default:
                {
                    Dialog errorDialog = fragment.getDialog();
                    errorDialog.dismiss();
                    return;
                }
        }
    }
}
