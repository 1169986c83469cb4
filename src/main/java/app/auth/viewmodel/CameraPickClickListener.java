package app.auth.viewmodel;

import android.app.Dialog;
import android.view.View;

import app.imagepicker.listener.GalleryResultListener;
import app.rfid.view.RfidProviderAdapter;

import net.dorromex.digital_goods.domain.RfidProvider;

import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider;

/**
 * Shared click listener; kind picks what first and second are:
 * 3 = an RFID provider row (first the RfidProviderAdapter, second the bound RfidProvider): hands
 * the provider to the adapter's providerSource;
 * 8 = the "MPIN updated" dialog's OK button (first the Dialog, second the ChangeMPinFragment):
 * closes the dialog and leaves the settings screen;
 * 10 = the "Camera" row of the image provider chooser (first the GalleryResultListener, second
 * the chooser Dialog): reports the camera as the chosen provider and closes the chooser.
 */
public final class CameraPickClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public CameraPickClickListener(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                RfidProviderAdapter adapter = (RfidProviderAdapter) first;
                RfidProvider provider = (RfidProvider) second;
                adapter.getProviderSource().accept(provider);
                return;
            }
            case 8: {
                Dialog dialog = (Dialog) first;
                ChangeMPinFragment fragment = (ChangeMPinFragment) second;
                dialog.dismiss();
                fragment.requireActivity().finish();
                return;
            }
            default: {
                GalleryResultListener callback = (GalleryResultListener) first;
                Dialog dialog = (Dialog) second;
                // The camera choice is reported before the chooser closes.
                callback.onResult(ImageProvider.CAMERA);
                dialog.dismiss();
                return;
            }
        }
    }
}
