package scanner;

import android.view.View;

import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;

/**
 * Button of the QR scanner's camera dialogs. Mode 1 (the "camera permission denied" dialog) leaves
 * the scanner without a result, since nothing can be scanned; any other mode resumes scanning.
 */
public final class ScannerClickListener implements View.OnClickListener {
    public final QrScannerFragment fragment;
    public final int mode;

    public ScannerClickListener(QrScannerFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            fragment.requireActivity().finish();
        } else {
            fragment.getCameraController().isScanPaused = false;
        }
    }
}
