package app.qrscan;

import android.view.View;

import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;

/**
 * Button of the scanner's dialogs: mode 1 (the invalid-QR dialog) resumes scanning; any other mode
 * leaves the scanner without a result.
 */
public final class QrScannerDismissListener implements View.OnClickListener {
    public final QrScannerFragment fragment;
    public final int mode;

    public QrScannerDismissListener(QrScannerFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            fragment.getCameraController().isScanPaused = false;
        } else {
            fragment.requireActivity().finish();
        }
    }
}
