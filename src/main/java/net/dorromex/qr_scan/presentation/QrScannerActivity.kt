/*
 * Shows the QR scanner layout as this activity's whole content view, inflated lazily through view
 * binding, and opts into the base activity's session timeout.
 */
package net.dorromex.qr_scan.presentation

import android.os.Bundle
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.qr_scan.databinding.ActivityQrScannerBinding

class QrScannerActivity : BaseActivity() {

    private val binding by lazy {
        ActivityQrScannerBinding.inflate(layoutInflater)
    }

    override fun isSessionTimeoutEnabled(): Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
    }
}
