/*
 * Observes the QR code screen's LiveData in one of two modes. Mode 0 receives a Base64 image,
 * possibly as a PNG data URI, decodes it and shows the bitmap. Any other mode receives an error
 * message, clears the image and shows an error dialog whose OK button is a mode 1
 * QrCodeDismissListener, which closes that dialog through the fragment's pending-dialog field.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;
import net.dorromex.qr_code.databinding.QrCodeBinding;

import net.dorromex.app.R;
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;

public final class QrImageObserver implements Observer {
    public final int mode;
    public final QrCodeFragment fragment;

    public QrImageObserver(QrCodeFragment qrCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = qrCodeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                QrCodeFragment qrCodeFragment = this.fragment;
                String str = (String) obj;
                QrCodeBinding binding = qrCodeFragment.getBinding();
                android.widget.ImageView appCompatImageView = binding.imgQrCode;
                // The data URI prefix is removed first because Base64.decode rejects its
                // non-Base64 characters; e.g. "data:image/png;base64,XYZ" becomes "XYZ".
                String imageString = str.startsWith("data:image/png;base64,") ? str.replace("data:image/png;base64,", "") : str;
                byte[] decode = Base64.decode(imageString, 0);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view empty.
                appCompatImageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                return;
            default:
                QrCodeFragment qrCodeFragment2 = this.fragment;
                String str2 = (String) obj;
                QrCodeBinding binding2 = qrCodeFragment2.getBinding();
                binding2.imgQrCode.setImageDrawable(null);
                Context requireContext = qrCodeFragment2.requireContext();
                String string = qrCodeFragment2.getString(R.string.title_error);
                String string2 = qrCodeFragment2.getString(R.string.label_ok);
                QrCodeDismissListener qrCodeDismissListener = new QrCodeDismissListener(qrCodeFragment2, 1);
                // The dialog is stored on the fragment before it is shown so the dismiss listener
                // can later find and close it.
                qrCodeFragment2.setPendingDialog(DialogUtils.createDialogWithImage(requireContext, null, string, str2, string2, null, false, qrCodeDismissListener, null, null, false, false, false, false, 8113));
                qrCodeFragment2.getPendingDialog().show();
                return;
        }
    }
}
