/*
 * Shows a QR code for receiving or paying money, in a personal, requested-amount or one-time mode.
 * The mode and an optional amount come from the host activity's intent. setupToolbar applies them
 * through setQrType, wires the clicks and listens for a result from the amount screen. setupViews
 * binds the view model's LiveData to the views, and observeData starts loading for the current
 * mode. qrType and requestedAmount are shared state that setQrType reads to choose the visible
 * groups, the button text and the amount, so requestedAmount must be set before it runs.
 */
package net.dorromex.qr_code.presentation.qr_code

import android.Manifest
import android.app.Dialog
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.dialog.DialogUtils
import app.util.CommonUtils
import app.base.BaseFragment
import app.dialog.createSingleCloseDialog
import extensions.gone
import extensions.show
import app.qrcode.QrCodeFragmentArgs
import coroutine.support.TransactionFormUtils
import splitinstall.CurrencyFormatter
import net.dorromex.app.R
import net.dorromex.core.data.model.RequestMoneyQrResponse
import net.dorromex.qr_code.constant.QrType
import net.dorromex.qr_code.databinding.QrCodeBinding as FragmentQrCodeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import qrcode.presentation.QrCodeViewModel
import app.util2.ToastUtils

class QrCodeFragment : BaseFragment<FragmentQrCodeBinding>(FragmentQrCodeBinding::inflate) {

    /**
     * Built lazily from the activity's intent rather than the fragment's own arguments; a missing
     * type falls back to PERSONAL and a missing amount stays null.
     */
    private val args by lazy {
        QrCodeFragmentArgs.fromBundle(
            bundle = bundleOf(
                "type" to (activity?.intent?.getParcelableExtra<QrType>("bundle_qr_type")
                    ?: QrType.PERSONAL),
                "amount" to activity?.intent?.getStringExtra("bundle_qr_amount"),
            )
        )
    }

    val viewModel: QrCodeViewModel by viewModel()

    // Readable from the Java click handlers; the setter is renamed so it does not clash with
    // setQrType(type), which also updates the views.
    @set:JvmName("assignQrType")
    var qrType: QrType = QrType.PERSONAL
    private var requestedAmount: String? = null
    var pendingDialog: Dialog? = null
    private var dialog: Dialog? = null

    override fun setupToolbar() {
        // Assigned before setQrType because setQrType derives the amount group's visibility and
        // text from it.
        requestedAmount = args.amount
        setQrType(args.type)
        binding.incToolbar.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Runs after setQrType, so the title follows the resolved type; any other type leaves the
        // toolbar title untouched.
        when (qrType) {
            QrType.REQUEST_MONEY, QrType.PERSONAL -> {
                binding.incToolbar.toolbar.setTitle(getString(R.string.title_receive_money_qr_code))
            }

            QrType.ONE_TIME -> {
                binding.incToolbar.toolbar.setTitle(getString(R.string.title_pay_qr_code))
            }

            else -> {

            }
        }
        binding.imgDownloadQrCode.setOnClickListener {
            permissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        binding.btnConfirm.setOnClickListener {
            // In personal mode this opens the amount screen with the current amount. In request
            // mode it reloads the QR for the stored amount, or does nothing if there is none.
            // Otherwise it leaves the screen.
            when (qrType) {
                QrType.PERSONAL -> {
                    findNavController().navigate(
                        QrCodeFragmentDirections.actionQrCodeFragmentToAddAmountFragment(
                            requestedAmount
                        )
                    )
                }

                QrType.REQUEST_MONEY -> {
                    requestedAmount?.let { viewModel.loadRequestMoneyQr(it, null) }
                }

                else -> {
                    requireActivity().onBackPressed()
                }
            }
        }
        // Calls loadPayQr whatever the current mode is.
        binding.tvGenerateNewQrCode.setOnClickListener {
            viewModel.loadPayQr()
        }

        // The amount screen reports the chosen amount and its prepared QR data back here
        setFragmentResultListener("result_amount") { code, result ->
            if (code != "result_amount") {
                return@setFragmentResultListener
            }

            val amount = result.getString("bundle_qr_amount", null)
            val qrData = result.getParcelable<RequestMoneyQrResponse>("bundle_qr_data")

            // A result without an amount is ignored. With one, the amount is stored before
            // setQrType so the amount row shows it, and the QR is loaded with the returned data,
            // which may be null.
            if (amount != null) {
                requestedAmount = amount
                setQrType(QrType.REQUEST_MONEY)
                viewModel.loadRequestMoneyQr(amount, qrData)
            }
        }
    }

    override fun setupViews() {
        // qrJson and payQrBase64 both draw into imgQrCode, so whichever emits last decides the
        // image shown.
        viewModel.qrJson.observe(this) {
            CommonUtils.showQrCode(binding.imgQrCode, it)
        }
        viewModel.payQrBase64.observe(this) { base64 ->
            val decodedString = Base64.decode(base64, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then clears the view.
            val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            binding.imgQrCode.setImageBitmap(bitmap)
        }
        // Only an explicit true shows the spinner; false or null hides it.
        viewModel.loading.observe(this) { loading ->
            binding.progressQrCode.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.account.observe(this) {
            binding.tvFullName.text = it.name
        }
        viewModel.mobileNumber.observe(this) {
            binding.tvMobileNumber.text = CommonUtils.maskMobileNumber(it)
        }
        // Each error builds a new dialog and keeps it in pendingDialog; closing the dialog leaves
        // the screen.
        viewModel.error.observe(this) {
            pendingDialog = requireContext().createSingleCloseDialog(getString(R.string.title_error), it) {
                requireActivity().onBackPressed()
            }.also { dialog -> dialog.show() }
        }
    }

    override fun observeData() {
        // The mobile number loads in every mode, while the QR request depends on qrType at this
        // moment. In request mode a null amount loads nothing.
        viewModel.loadMobileNumber()
        if (qrType == QrType.PERSONAL) {
            // The spinner is switched on here by hand before loadQrCode in personal mode only.
            viewModel.getMutableLoading().value = true
            viewModel.loadQrCode()
        } else if (qrType == QrType.REQUEST_MONEY) {
            requestedAmount?.let { viewModel.loadRequestMoneyQr(it, null) }
        } else if (qrType == QrType.ONE_TIME) {
            viewModel.loadPayQr()
        }
    }

    /**
     * Registered in a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires. Saving happens only when every requested permission is granted; an
     * empty result map also passes, because all() on no entries is true.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.values.all { granted -> granted }) {
                saveQrCodeImage()
            }
        }

    /**
     * Storage permission granted: the QR card is saved.
     */
    fun onStoragePermissionGranted() = saveQrCodeImage()

    /**
     * Does the same as onStoragePermissionGranted; both go straight to saving.
     */
    fun onPermissionsGranted() {
        saveQrCodeImage()
    }

    private fun saveQrCodeImage() {
        // Hide the download icon so it does not end up in the captured image
        binding.imgDownloadQrCode.gone()

        // The capture is the laid-out QR card; an image saved before is reported instead of saved twice.
        ToastUtils.captureViewBitmap(binding.layout).let { bitmap ->
            TransactionFormUtils.saveReceiptImage(
                requireContext(),
                bitmap,
                null,
                onSaved = {
                    dialog = requireContext().createSingleCloseDialog(
                        getString(R.string.title_success),
                        getString(R.string.confirm_qr_code_image_saved)
                    ) {
                        // By the time this runs, the dialog field holds the dialog being closed.
                        dialog?.dismiss()
                    }
                    dialog?.show()
                },
                onSkipped = {
                    ToastUtils.showToast(
                        requireContext(),
                        resources.getString(R.string.error_qr_code_image_already_saved)
                    )
                }
            )
        }
        // The icon is shown again as soon as saveReceiptImage returns.
        binding.imgDownloadQrCode.show()
    }

    /**
     * Updates qrType and the bound views together, so it needs the binding to exist.
     */
    private fun setQrType(type: QrType) {
        qrType = type

        when (qrType) {
            QrType.PERSONAL -> {
                binding.groupPersonalInfo.show()
                binding.groupOneTimeInfo.gone()
                binding.btnConfirm.text = getString(R.string.label_add_amount)
            }

            QrType.REQUEST_MONEY -> {
                binding.groupPersonalInfo.show()
                binding.groupOneTimeInfo.gone()
                binding.btnConfirm.text = getString(R.string.label_got_it)
            }

            QrType.ONE_TIME -> {
                binding.groupPersonalInfo.gone()
                binding.groupOneTimeInfo.show()
                binding.btnConfirm.text = getString(R.string.label_got_it)
            }

            else -> {

            }
        }
        // The add-amount hint appears only in personal mode.
        binding.tvAddAmountDescription.visibility = if (qrType == QrType.PERSONAL) View.VISIBLE else View.GONE

        // A null or empty amount hides the whole amount group.
        binding.groupAmount.visibility =
            if (requestedAmount.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Null when there is no amount. Otherwise it uses the formatter's result, falling back to
        // a zero amount built by appendFormatted and then to a fixed zero string.
        binding.tvAmount.text = requestedAmount?.let { amount ->
            CurrencyFormatter.instance.formatAmount(amount, true)
                ?: CurrencyFormatter.instance.appendFormatted(StringBuilder("\u20b1 "), "0.00")
                ?: "\u20b1 0.00"
        }
    }

    companion object {
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_VALUE = 0
    }
}
