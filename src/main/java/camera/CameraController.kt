package camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import net.dorromex.app.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the QR scanner of a screen: shows the camera preview in [previewView], decodes each frame
 * (or a picked image) as a QR code and hands the text to [onQrScanned] on the main thread.
 * [showOrHideCameraIcon] tells whether a second camera can be switched to, [showOrHideFlashIcon]
 * whether the current one has a torch, and [onError] gets a message when the camera fails.
 */
class CameraController(
    @JvmField val fragment: Fragment,
    private val previewView: PreviewView,
    private val onQrScanned: (String?) -> Unit,
    private val showOrHideCameraIcon: (Boolean) -> Unit,
    private val showOrHideFlashIcon: (Boolean) -> Unit,
    private val onError: (String) -> Unit,
) {

    /**
     * Runs the frame analysis. The screen shuts it down when it pauses; start() makes a new one.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
        private set

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var torchEnabled = false

    /**
     * The last text handed over, so one QR code held in front of the camera is reported once.
     */
    @Volatile
    private var lastScanned: String? = null

    /**
     * While true, frames are not decoded (for example while an invalid-QR dialog is open).
     */
    @JvmField
    @Volatile
    var isScanPaused: Boolean = false

    private val reader = MultiFormatReader().apply {
        setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER to true
            )
        )
    }

    fun start() {
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        val context = fragment.requireContext()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            try {
                cameraProvider = providerFuture.get()
                bindUseCases()
            } catch (e: Exception) {
                onError(e.message ?: context.getString(R.string.message_scanning_qr_failed))
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * The name the permission callback uses for start().
     */
    fun startCamera() = start()

    fun switchCamera() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        torchEnabled = false
        bindUseCases()
    }

    /** Which lens rebind() binds: the front one when true (QrScannerFragment's switch button flips it). */
    @JvmField
    var useFrontCamera = false

    /** True when the device has both a back and a front camera to switch between. */
    fun canSwitchCamera(): Boolean {
        val provider = cameraProvider ?: return false
        return provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) &&
            provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
    }

    /** Binds the camera again with the lens useFrontCamera names; the torch starts off. */
    fun rebind() {
        lensFacing = if (useFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        torchEnabled = false
        bindUseCases()
    }

    fun toggleFlash() {
        val current = camera ?: return
        if (!current.cameraInfo.hasFlashUnit()) return
        torchEnabled = !torchEnabled
        current.cameraControl.enableTorch(torchEnabled)
    }

    /**
     * Decodes a picked image; an image without a QR code is reported through onError.
     */
    fun scanImage(uri: Uri) {
        val context = fragment.requireContext()
        val bitmap: Bitmap? = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        val text = bitmap?.let {
            val pixels = IntArray(it.width * it.height)
            it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
            decode(RGBLuminanceSource(it.width, it.height, pixels))
        }
        if (text != null) {
            onQrScanned(text)
        } else {
            onError(context.getString(R.string.message_scanned_invalid_qr_image))
        }
    }

    private fun bindUseCases() {
        val provider = cameraProvider ?: return
        val hasBack = provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
        val hasFront = provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
        if (!hasBack && !hasFront) {
            onError(fragment.getString(R.string.message_scanning_qr_failed))
            return
        }
        showOrHideCameraIcon(hasBack && hasFront)
        if (lensFacing == CameraSelector.LENS_FACING_BACK && !hasBack) lensFacing = CameraSelector.LENS_FACING_FRONT
        if (lensFacing == CameraSelector.LENS_FACING_FRONT && !hasFront) lensFacing = CameraSelector.LENS_FACING_BACK

        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also { it.setAnalyzer(executor, ImageAnalysis.Analyzer { image -> analyze(image) }) }

        try {
            provider.unbindAll()
            camera = provider.bindToLifecycle(fragment.viewLifecycleOwner, selector, preview, analysis)
            showOrHideFlashIcon(camera?.cameraInfo?.hasFlashUnit() == true)
        } catch (e: Exception) {
            onError(e.message ?: fragment.getString(R.string.message_scanning_qr_failed))
        }
    }

    private fun analyze(image: ImageProxy) {
        try {
            if (isScanPaused) return
            // The first plane of a YUV frame is its luminance, which is all the decoder needs.
            val plane = image.planes[0]
            val buffer = plane.buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            val text = decode(source)
            if (text != null && text != lastScanned) {
                lastScanned = text
                ContextCompat.getMainExecutor(previewView.context).execute { onQrScanned(text) }
            }
        } finally {
            image.close()
        }
    }

    private fun decode(source: LuminanceSource): String? = synchronized(reader) {
        try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            null
        } catch (e: Exception) {
            null
        } finally {
            reader.reset()
        }
    }
}
