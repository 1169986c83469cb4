/*
 * Routes clicks on the QR code screen by mode: mode 0 opens the amount input screen for a personal
 * QR code and otherwise leaves the screen, while every other mode just leaves it. Each instance
 * holds its fragment and mode, so one class serves several buttons.
 */
package app.qrcode;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import app.util.CommonUtils;

import net.dorromex.app.R;
import net.dorromex.qr_code.constant.QrType;
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;

public final class QrCodeClickListener implements View.OnClickListener {

    public final int mode;
    public final QrCodeFragment fragment;

    public QrCodeClickListener(QrCodeFragment qrCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = qrCodeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                QrCodeFragment qrCodeFragment = this.fragment;
                QrType qrType = qrCodeFragment.getQrType();
                // Only PERSONAL navigates; every other QrType falls through to exitIfNotRoot, the
                // same action as the non-zero modes.
                switch (qrType) {
                    case PERSONAL:
                        CommonUtils.navigate(qrCodeFragment, new ActionOnlyNavDirections(R.id.action_fragment_qr_to_amountInputFragment));
                        break;
                    default:
                        qrCodeFragment.exitIfNotRoot();
                        break;
                }
                return;
            default:
                QrCodeFragment qrCodeFragment2 = this.fragment;
                qrCodeFragment2.exitIfNotRoot();
                return;
        }
    }
}
