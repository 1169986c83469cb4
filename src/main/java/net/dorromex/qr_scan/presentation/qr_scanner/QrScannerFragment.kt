/*
 * Runs the QR scanning screen by handing finishActivity to a CameraController, along with
 * icon-visibility and error callbacks. finishActivity returns a non-null string to the calling
 * activity as the "data" extra with RESULT_OK, or closes with RESULT_CANCELED for null. The camera
 * starts at toolbar setup, after a granted permission prompt, or on resume. Its executor is shut
 * down on pause.
 */
package net.dorromex.qr_scan.presentation.qr_scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseFragment
import camera.CameraController
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.qr_scan.databinding.FragmentQrScannerBinding
import org.json.JSONObject
import app.util2.ToastUtils
import app.dialog.createDialogWithImage
import app.dialog.setVisibleOrInvisible

class QrScannerFragment :
    BaseFragment<FragmentQrScannerBinding>(FragmentQrScannerBinding::inflate) {

    /**
     * Null when the host intent has no "service" extra; then finishActivity skips the JSON key
     * check.
     */
    private val serviceName: String? by lazy {
        requireActivity().intent.extras?.getString("service")
    }

    /**
     * Built on first use, so it must not be touched before the view exists, because it reads
     * binding.previewView.
     */
    val cameraController by lazy {
        CameraController(
            this,
            binding.previewView,
            ::finishActivity,
            ::showOrHideCameraIcon,
            ::showOrHideFlashIcon,
            ::onCameraError
        )
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment starts; a refusal leaves the camera off with no message.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            cameraController.start()
        }
    }

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A picked image URI goes to the controller; a cancelled pick or a result without a
            // URI does nothing.
            result.data?.data?.let { uri -> cameraController.scanImage(uri) }
        }
    }
    /**
     * Built once and reused, so every rejected scan shows the same dialog instance.
     */
    private val invalidQrDialog by lazy {
        requireContext().createDialogWithImage(
            message = getString(R.string.message_scanned_invalid_qr_image),
            positiveBtnText = getString(R.string.label_ok),
            dismissOnClick = true,
        )
    }

    override fun isAccountCreated(): Boolean {
        // The screen closes as cancelled with no data before true is returned.
        finishActivity(null)
        return true
    }

    override fun setupToolbar() {
        binding.tvTitle.text = getString(R.string.scan_qr_code)
        binding.tvTitleDesc.text = getString(R.string.scan_qr_code_desc)
        binding.btnUpload.text = getString(R.string.upload_qr_code)

        binding.ivEnableFlash.setOnClickListener { cameraController.toggleFlash() }
        binding.ivSwitchCamera.setOnClickListener { cameraController.switchCamera() }
        binding.btnUpload.setOnClickListener {
            galleryLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
        binding.btnCancel.setOnClickListener { finishActivity(null) }

        if (ToastUtils.isPermissionGranted(requireContext(), Manifest.permission.CAMERA)) {
            cameraController.start()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun finishActivity(qrString: String?) {
        // For SEND_MONEY_QR the scanned text must be JSON with either the payment fields or the subscriber fields
        if (qrString != null && serviceName == TransactionType.SEND_MONEY_QR.name) {
            // Only key presence is checked, not values:
            // {"code":1,"amount":5,"mobileNumber":"x","name":"y"} passes, while plain text such as
            // "abc" makes JSONObject throw and counts as false.
            val containsAllFields = try {
                val jsonObject = JSONObject(qrString)
                jsonObject.has("code") && jsonObject.has("amount") && jsonObject.has("mobileNumber") && jsonObject.has(
                    "name"
                )
            } catch (e: Exception) {
                false
            }
            if (!containsAllFields) {
                // Fallback shape: {"subscriberName":"y","mobileNumber":"x"} passes. Text that
                // fails both checks shows the dialog and returns without finishing the activity.
                val containsExtraFields = try {
                    val jsonObject = JSONObject(qrString)
                    jsonObject.has("subscriberName") && jsonObject.has("mobileNumber")
                } catch (e: Exception) {
                    false
                }
                if (!containsExtraFields) {
                    invalidQrDialog.show()
                    return
                }
            }
        }

        // Any non-null text, even an empty string, counts as success.
        val resultCode = if (qrString != null) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }

        requireActivity().apply {
            // On cancel the "data" extra is stored as null, so callers must handle a missing
            // value.
            setResult(resultCode, Intent().putExtra("data", qrString))
            finish()
        }
    }

    /**
     * A QR text read outside the camera preview (the Java scan callbacks) ends the screen like a
     * scanned one.
     */
    fun finishWithResult(qrString: String) {
        finishActivity(qrString)
    }

    fun showOrHideCameraIcon(isVisible: Boolean) {
        binding.ivSwitchCamera.setVisibleOrInvisible(isVisible)
    }

    fun showOrHideFlashIcon(isVisible: Boolean) {
        binding.ivEnableFlash.setVisibleOrInvisible(isVisible)
    }

    private fun onCameraError(errorMessage: String) {
        // A new dialog is built for each error; confirming it closes the screen as cancelled.
        requireContext().createDialogWithImage(
            message = errorMessage,
            positiveBtnText = getString(R.string.label_ok),
            onPositiveBtnClick = { finishActivity(null) },
            showDialog = true,
            dismissOnClick = true,
            showErrorIcon = true
        )
    }

    override fun onPause() {
        // Interrupts the controller's running work on pause; onResume calls start again, but
        // unlike setupToolbar it shows no prompt when permission is missing.
        cameraController.executor.shutdownNow()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (ToastUtils.isPermissionGranted(requireContext(), Manifest.permission.CAMERA)) {
            cameraController.start()
        }
    }

    companion object {
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener / DialogDismissClickListener; always 0. */
        const val stability = 0
        /**
         * Same value as Activity.RESULT_CANCELED, which finishActivity uses instead.
         */
        const val RESULT_CANCELLED = 0
    }
}
