/*
 * Handles two buttons of the QR code screen: mode 0 asks the view model to load the QR code again,
 * and any other mode closes the dialog the fragment keeps as pending. QrImageObserver creates the
 * mode 1 instance for its error dialog's OK button.
 */
package app.qrcode;

import android.app.Dialog;
import android.view.View;

import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;

public final class QrCodeDismissListener implements View.OnClickListener {
    public final int mode;
    public final QrCodeFragment fragment;

    public QrCodeDismissListener(QrCodeFragment qrCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = qrCodeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                QrCodeFragment qrCodeFragment = this.fragment;
                qrCodeFragment.getViewModel().loadQrCode();
                return;
            default:
                QrCodeFragment qrCodeFragment2 = this.fragment;
                Dialog dialog = qrCodeFragment2.getPendingDialog();
                // When no dialog is pending, the click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
