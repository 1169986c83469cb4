/*
 * Serves the QR code screen both as a LiveData observer and as a permission result callback,
 * choosing its behaviour from the mode given at construction. As an observer, mode 1 draws the
 * received string as a QR image and other modes show it as the mobile number. As a result callback
 * it reads a map of permission results, then either reports denial with a toast or tells the
 * fragment to continue.
 */
package app.qrcode;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.util2.ToastUtils;
import net.dorromex.qr_code.databinding.QrCodeBinding;
import app.util.CommonUtils;

import java.util.Map;

import net.dorromex.app.R;
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;

public final class QrCodeResultCallback implements ActivityResultCallback, Observer {
    public final int mode;
    public final QrCodeFragment fragment;

    public QrCodeResultCallback(QrCodeFragment qrCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = qrCodeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                QrCodeFragment qrCodeFragment = this.fragment;
                // The observed value must be a String, or the cast fails.
                String str = (String) obj;
                QrCodeBinding binding = qrCodeFragment.getBinding();
                android.widget.ImageView appCompatImageView = binding.imgQrCode;
                CommonUtils.showQrCode(appCompatImageView, str);
                return;
            default:
                QrCodeFragment qrCodeFragment2 = this.fragment;
                String str2 = (String) obj;
                QrCodeBinding binding2 = qrCodeFragment2.getBinding();
                binding2.tvMobileNumber.setText(str2);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        Context requireContext;
        QrCodeFragment qrCodeFragment = this.fragment;
        Map map = (Map) obj;
        // A single FALSE value counts as denial, e.g. {A: true, B: false} shows the toast; an
        // empty map contains no FALSE and goes straight to onPermissionsGranted.
        if (map.containsValue(Boolean.FALSE)) {
            requireContext = qrCodeFragment.requireContext();
            String string = qrCodeFragment.getResources().getString(R.string.error_permission_denied);
            ToastUtils.INSTANCE.showToast(requireContext, string);
            return;
        }
        qrCodeFragment.onPermissionsGranted();
    }
}
