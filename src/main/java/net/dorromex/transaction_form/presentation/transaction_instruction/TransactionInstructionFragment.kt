/*
 * Shows the payment instructions for a cash-in, cash-out or merchant transaction, built from
 * navigation arguments: a toolbar, a list of detail rows, an optional QR code, numbered
 * instruction steps and, on request, a list of nearby outlets. setupToolbar assembles the whole
 * screen and wires the buttons, while observeEvents binds the view model's loading state, OTP
 * events, OTP errors and location results. The reference number captured while building rows is
 * passed to the OTP verification screen when a cancellation OTP is requested. Receipt saving
 * renders the transaction panel to a bitmap, and location lookup runs only after both providers
 * and permissions have been checked.
 */
package net.dorromex.transaction_form.presentation.transaction_instruction

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Criteria
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dialog.createDialogWithImage
import app.dialog.gone
import app.dialog.show
import app.dialog.showIf
import app.form.AmountFormat as CurrencyFormatter
import app.ui.ImageLoader
import app.util.ImageUtils
import app.binding2.InstructionBinding
import net.dorromex.transaction_form.domain.Merchant
import transaction.instruction.TransactionInstructionFragmentArgs
import transaction.instruction.TransactionInstructionViewModel
import ui.location.LocationAdapter
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.databinding.FragmentTransactionInstructionBinding
import net.dorromex.transaction_form.databinding.ItemTransactionInstructionTransactionDetailBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf

class TransactionInstructionFragment :
    BaseFragment<FragmentTransactionInstructionBinding>(FragmentTransactionInstructionBinding::inflate) {

    /**
     * Every lazy property below reads these arguments on first access, so none of them may be
     * touched before the fragment has its arguments.
     */
    private val args: TransactionInstructionFragmentArgs by navArgs()

    // The host activity registers this view model under the koin_key argument's name, so that
    // name is the qualifier of the lookup.
    val instructionViewModel: TransactionInstructionViewModel by lazy {
        getViewModel(qualifier = named(args.koinKey)) { parametersOf(args.koinKey) }
    }

    val cashInChannel by lazy {
        args.cashInChannel
    }

    private val cashInRequest by lazy {
        args.cashInRequest
    }

    /**
     * Null when there are no transaction details or when their merchant is not a Merchant, because
     * the safe cast yields null instead of throwing.
     */
    val merchant by lazy {
        transactionDetails?.merchant as? Merchant
    }

    val transactionDetails by lazy {
        args.transactionDetails
    }

    /**
     * Returns true in every branch, after leaving the screen in one of three ways chosen by the
     * service and the instructions-only flag.
     */
    override fun isAccountCreated(): Boolean {
        // Cash-in and remittance cash-in go back to the dashboard; the other services only close
        // or exit this screen.
        if (args.service == TransactionType.CASH_IN_REMITTANCE.name
            || args.service == TransactionType.CASH_IN.name
        ) {
            // Open the dashboard by its class name, clearing the activities above it
            val context: Context = requireActivity()
            val packageName = CoreConstants.Activity.DASHBOARD.path
            val flags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            try {
                val intent = Intent(context, Class.forName(packageName))
                // Adds each flag to the intent; the list currently holds only
                // FLAG_ACTIVITY_CLEAR_TOP.
                flags.map { intent.addFlags(it) }
                context.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            // Runs whether or not the dashboard class was found, so the task's activities are
            // closed even if the start failed.
            requireActivity().finishAffinity()
        } else if (args.isForInstructionsOnly) {
            exitIfNotRoot()
        } else {
            requireActivity().finish()
        }

        return true
    }

    /**
     * Binds four view model streams; all observers use the view lifecycle, so they stop when the
     * view is destroyed.
     */
    override fun observeEvents() {
        instructionViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            viewBinding.pbLoading.isVisible = isLoading
        }

        // Navigates to OTP verification only when transaction details exist, and passes
        // referenceNo, which is whatever setupToolbar stored and stays empty if no reference row
        // was found.
        collectFlow(instructionViewModel.otpEvents) {
            transactionDetails?.let { data ->
                app.util.CommonUtils.navigate(
                    this@TransactionInstructionFragment,
                    TransactionInstructionFragmentDirections.actionInstructionsToOtpVerification(
                        args.service,
                        1,
                        data,
                        "",
                        referenceNo,
                        null,
                        null,
                        false,
                        false,
                    )
                )
            }
        }

        // Nearby outlets found for the user's location fill the list.
        instructionViewModel.locations.observe(viewLifecycleOwner) { locations ->
            customerCareAdapter.submitList(locations)
        }

        instructionViewModel.otpError.observe(viewLifecycleOwner) { error ->
            app.toast.ToastUtils.show(requireContext(), error.toString())
        }
    }

    /** The nearby-outlets list's adapter, as a Lazy the compiled dispatchers read. */
    @JvmField
    val adapterLazy: Lazy<LocationAdapter> = lazy {
        LocationAdapter(MapLocationOpener(this))
    }

    /**
     * Delegates to adapterLazy, so this property and the public field share one LocationAdapter,
     * created on first access.
     */
    private val customerCareAdapter: LocationAdapter by adapterLazy

    /**
     * Builds the whole screen in a fixed order: logo and toolbar, detail rows, QR code, steps,
     * button handlers, dialogs, then location lookup.
     */
    override fun setupToolbar() {
        val logo = cashInChannel?.logo ?: merchant?.logo
        ImageLoader.load(logo.toString(), viewBinding.ivLogo, R.drawable.ic_placeholder)

        // The titled toolbar appears only for a cash-in channel; its back arrow goes through the
        // activity's back dispatcher.
        cashInChannel?.let { data ->
            viewBinding.tvTitle.isVisible = true
            viewBinding.tvTitle.text = args.service

            viewBinding.includeToolbar.root.isVisible = true
            val toolbar = viewBinding.includeToolbar.toolbar
            toolbar.title = getString(R.string.title_cash_in_via_, data.name)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        if (!args.isForInstructionsOnly) {
            // The amount row's label depends on the service; for example CASH_OUT_BANK uses the
            // amount-to-claim label and any unlisted service uses the plain amount label.
            val string = when (args.service) {
                TransactionType.CASH_IN.name,
                TransactionType.CASH_IN_REMITTANCE.name,
                    -> getString(R.string.label_cash_in_amount)

                TransactionType.CASH_OUT.name,
                TransactionType.CASH_OUT_PARTNER.name,
                TransactionType.CASH_OUT_REMITTANCE.name,
                TransactionType.CASH_OUT_BANK.name,
                    -> getString(R.string.label_amount_to_claim)

                else -> getString(R.string.label_amount)
            }

            // A cash-in request takes priority; the channel and transaction-detail rows in the run
            // block are built only when it is null.
            cashInRequest?.let { request ->
                addDetailRow(
                    getString(R.string.label_merchant),
                    cashInChannel?.name.toString(),
                    false,
                )

                // An empty refno neither replaces referenceNo nor adds a row, so the OTP screen
                // would then receive an empty reference.
                if (request.refno.isNotEmpty()) {
                    referenceNo = request.refno
                    addDetailRow(
                        getString(R.string.label_reference_no),
                        request.refno,
                        true,
                    )
                }

                // When amountToDeposit is null, the fallback strips every character other than
                // digits, minus, dot and comma from "0.00", leaving "0.00", so the row reads as
                // the peso sign followed by 0.00.
                addDetailRow(
                    string,
                    request.amountToDeposit?.let { CurrencyFormatter.formatAmount(it, true) }
                        ?: ("\u20B1 " + Regex("[^0-9-.,]").replace("0.00", "").trim().trim()),
                    false,
                )

                viewBinding.llTransactionDetails.show()
                viewBinding.incDividerUpper.root.show()
            } ?: run {
                // Both this block and the one below can add a merchant row when a channel and a
                // named merchant are both present.
                cashInChannel?.let { data ->
                    addDetailRow(
                        getString(R.string.label_merchant),
                        data.name,
                        false,
                    )

                    viewBinding.llTransactionDetails.show()
                    viewBinding.incDividerUpper.root.show()
                }

                transactionDetails?.let { details ->
                    merchant?.name?.let { data ->
                        addDetailRow(
                            getString(R.string.label_merchant),
                            data,
                            false,
                        )
                    }

                    // Labels are matched exactly, except Amount and Total Amount, which ignore
                    // case; the "message" label goes to the message text instead of a row.
                    details.list.forEach { form ->
                        when (form.label) {
                            "message" -> {
                                viewBinding.tvMessage.text = form.value
                                viewBinding.tvMessage.show()
                            }

                            else -> {
                                // Only the exact label "Reference No." is kept for the OTP screen;
                                // the other two reference labels are shown but not stored.
                                if (form.label == "Reference No.") {
                                    referenceNo = form.value.toString()
                                }

                                // Reference labels get a copy icon and skip every later check for
                                // that entry.
                                if (form.label == "Reference No." ||
                                    form.label == "Reference Number" ||
                                    form.label == "Transaction Number"
                                ) {
                                    addDetailRow(
                                        form.label,
                                        form.value.toString(),
                                        true,
                                    )
                                    return@forEach
                                }

                                // The Amount row uses the service-based label instead of the
                                // server's own label text.
                                if (form.label.equals("Amount", true)) {
                                    addDetailRow(
                                        string,
                                        CurrencyFormatter.formatAmount(form.value.toString(), true)
                                            ?: ("\u20B1 " + Regex("[^0-9-.,]").replace("0.00", "").trim().trim()),
                                        false,
                                    )
                                    return@forEach
                                }

                                // Total Amount is stored and then falls through, so it is also
                                // added as a plain row unless the service is remittance cash-in.
                                if (form.label.equals("Total Amount", true)) {
                                    totalAmount = CurrencyFormatter.formatAmount(form.value.toString(), true)
                                        ?: ("\u20B1 " + Regex("[^0-9-.,]").replace("0.00", "").trim().trim())
                                }

                                // For remittance cash-in, every entry not handled above is hidden,
                                // including Total Amount.
                                if (args.service == TransactionType.CASH_IN_REMITTANCE.name) {
                                    return@forEach
                                }

                                addDetailRow(
                                    form.label,
                                    form.value.toString(),
                                    false,
                                )
                            }
                        }
                    }

                    viewBinding.llTransactionDetails.show()
                    viewBinding.incDividerUpper.root.show()
                }
            }
        }

        // The QR code encodes the request's refno and appears only for kiosk channels that have a
        // request.
        if (cashInChannel?.type == CashInType.KIOSK) {
            cashInRequest?.refno?.let { refno ->
                app.util.CommonUtils.showQrCode(viewBinding.ivQr, refno)
                viewBinding.incDividerUpper.root.show()
                viewBinding.clQr.show()
            }
        }

        // Picks steps in this order: the channel's own steps; if that list is empty, the first
        // wallet channel's steps; if either lookup gives null, the merchant's steps. For example,
        // an empty channel list with no wallet channels yields null, so the merchant steps are
        // used.
        val stepList = cashInChannel?.instructionSteps?.ifEmpty {
            cashInChannel
                ?.loadWalletChannels
                ?.firstOrNull()
                ?.instructionSteps
        } ?: merchant?.instructionSteps

        if (!stepList.isNullOrEmpty()) {
            // Keep only steps that have display text
            val validSteps = stepList
                .mapNotNull { step ->
                    if (!step.display.isNullOrBlank()) step else null
                }

            // Numbers follow the filtered list, so a skipped blank step leaves no gap: steps A,
            // blank, C become 1 and 2.
            validSteps.forEachIndexed { index, data ->
                val number = (index + 1).toString()
                val responseHtml = data.display.orEmpty()
                val isFirst = index == 0
                // The first step hides its top connector and the last hides its bottom one; a
                // single step hides both.
                val isLast = validSteps.size - 1 == index
                val view = InstructionBinding.inflate(LayoutInflater.from(requireContext())).apply {
                    (stepNumberText as TextView).text = number
                    (instructionsText as TextView).text = HtmlCompat.fromHtml(responseHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    (connectorTop as View).showIf(isFirst.not())
                    (connectorBottom as View).showIf(isLast.not())
                }

                viewBinding.llSteps.addView(view.root)
            }

            viewBinding.clInstructions.showIf(validSteps.isNotEmpty())
        }

        // From Android Q on, the receipt is saved without a runtime permission; before that,
        // saving waits for the write-storage grant.
        viewBinding.ivDownload.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveReceiptImage()
            } else {
                storagePermissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }

        // Merchants that allow cancellation request an OTP, whose event then opens verification;
        // the others leave the screen as back does.
        viewBinding.btGotIt.setOnClickListener {
            if (merchant?.hasCancel == true) {
                instructionViewModel.requestOtp(args.cashInRequest)
            } else {
                isAccountCreated()
            }
        }

        viewBinding.rvLocations.apply {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
            adapter = customerCareAdapter
        }

        // Both dialogs are created here, and saveReceiptImage shows them, so it must not run
        // before setupToolbar, or the lateinit access throws.
        receiptSavedDialog = requireContext().createDialogWithImage(
            message = getString(R.string.message_receipt_saved_to_device),
            button = getString(R.string.label_ok),
            positive = {
                if (args.isForInstructionsOnly) {
                    exitIfNotRoot()
                } else {
                    requireActivity().finish()
                }
            },
        )

        receiptAlreadySavedDialog = requireContext().createDialogWithImage(
            message = getString(R.string.message_receipt_already_saved_to_device),
            button = getString(R.string.label_ok),
            positive = {
                if (args.isForInstructionsOnly) {
                    exitIfNotRoot()
                } else {
                    requireActivity().finish()
                }
            },
        )

        // The outlet list and its title are shown only when the arguments ask for location.
        if (args.showGeoLocation) {
            when {
                cashInChannel?.type != CashInType.KIOSK &&
                    cashInChannel?.type != CashInType.CASH_IN_PARTNER -> {
                    viewBinding.tvTitleLocation.text = merchant?.name
                }

                else -> {
                    val name = cashInChannel?.name ?: merchant?.name
                    // For kiosks, " Kiosk" is removed before formatting, so "Central Kiosk"
                    // becomes "Central" in the kiosk label; partner channels show the name
                    // unchanged.
                    val text = getString(R.string.label_s_kiosk, name?.replace(" Kiosk", ""))

                    viewBinding.tvTitleLocation.text = if (cashInChannel?.type == CashInType.KIOSK) {
                        text
                    } else {
                        name
                    }
                }
            }

            // Hidden only for channels of type OTHER; a null channel still shows the panel.
            viewBinding.clNearbyMerchants.isVisible = cashInChannel?.type != CashInType.OTHER

            (requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
                val isGpsEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
                val isNetworkEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                // If both GPS and network are off, only a toast is shown and no location is
                // requested.
                when {
                    isGpsEnabled.not() && isNetworkEnabled.not() -> {
                        app.toast.ToastUtils.show(
                            requireContext(),
                            getString(R.string.message_enable_location_service)
                        )
                    }

                    else -> {
                        val permissions = listOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )

                        // When the permissions are missing, the request result decides in
                        // resultLauncher whether the update runs.
                        when {
                            app.toast.ToastUtils.check(requireContext(), permissions) -> {
                                requestLocationUpdate()
                            }

                            else -> {
                                resultLauncher.launch(permissions.toTypedArray())
                            }
                        }
                    }
                }
            }
        }

        // The button text changes to the cancellation label only for merchants that allow
        // cancellation, matching the click branch above.
        if (merchant?.hasCancel == true) {
            viewBinding.btGotIt.text = getString(
                R.string.request_for_cancellation
            )
        }
    }

    /**
     * Appends one label and value row to the detail list, in call order.
     */
    fun addDetailRow(
        label: String?,
        value: String?,
        copyable: Boolean,
    ) {
        // Null or empty values add no row, so absent optional fields leave no blank lines.
        if (value.isNullOrEmpty()) return

        val binding = ItemTransactionInstructionTransactionDetailBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        binding.tvLabel.text = label
        binding.tvValue.text = value

        if (copyable) {
            binding.ivCopy.show()
            binding.ivCopy.setOnClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the row's current value, with the label as the clip description.
                clipboard.setPrimaryClip(ClipData.newPlainText(binding.tvLabel.text, binding.tvValue.text))
            }
        }

        viewBinding.llTransactionDetails.addView(binding.root)
    }

    /**
     * Set in setupToolbar and read by saveReceiptImage's callbacks.
     */
    lateinit var receiptSavedDialog: Dialog
    lateinit var receiptAlreadySavedDialog: Dialog
    var pendingDialog: Dialog? = null

    /**
     * Filled while building rows from refno or the "Reference No." entry; it stays empty if
     * neither is present.
     */
    var referenceNo: String = ""

    /**
     * Holds the formatted Total Amount from the transaction details, or empty if none was found.
     */
    var totalAmount: String = ""

    /**
     * Saves the receipt only if every requested permission was granted; a denial does nothing.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                saveReceiptImage()
            }
        }

    /**
     * Requests location only when both fine and coarse access are granted.
     */
    private val resultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                requestLocationUpdate()
            }
        }

    /**
     * Captures the transaction panel as an image and hands it to ImageUtils under a time-stamped
     * name.
     */
    fun saveReceiptImage() {
        // Hides the download icon so it is not drawn into the image, and shows it again at the
        // end.
        viewBinding.ivDownload.gone()

        val view = viewBinding.clTransaction
        // Uses the panel's current size, so the panel must already be laid out; Android rejects a
        // zero width or height.
        val bitmap = Bitmap.createBitmap(
            /* width = */view.width,
            /* height = */view.height,
            /* config = */Bitmap.Config.ARGB_8888,
        )

        val canvas = Canvas(bitmap)

        // Fills the canvas with white when the panel has no background, so the image has an opaque
        // base.
        view.background?.draw(canvas) ?: run {
            canvas.drawColor(Color.WHITE)
        }

        // Draw the view on the canvas
        view.draw(canvas)
        val timeInMillis = System.currentTimeMillis()
        val dateFormat =
            java.text.SimpleDateFormat("MM_dd_yyyy_hh_mm_ss", java.util.Locale.getDefault())
        // The time stamp always uses GMT+8, whatever the device's time zone is.
        dateFormat.timeZone =
            java.util.TimeZone.getTimeZone("GMT+8")
        val dateText = dateFormat.format(java.util.Date(timeInMillis))
        // The name joins a fixed prefix, the refno (or the channel name when there is no request)
        // and the time stamp in month, day, year, 12-hour hour, minute and second order.
        val fileName = "Acme" + "_" + (cashInRequest?.refno ?: cashInChannel?.name) + "_" + dateText
        // The two callbacks open the saved dialog and the already-saved dialog respectively.
        ImageUtils.saveReceiptImage(
            requireContext(),
            bitmap,
            fileName,
            {
                receiptSavedDialog.show()
            },
            {
                receiptAlreadySavedDialog.show()
            },
        )

        viewBinding.ivDownload.show()
    }

    /**
     * The lint warning is suppressed because both callers run this only after the location
     * permissions were checked or granted.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdate() {
        // The channel name, or the merchant name if there is no channel, is passed to the location
        // handler.
        val name = cashInChannel?.name ?: merchant?.name

        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Criteria object for finding suitable location providers
        val criteria = Criteria()
        // These criteria are used only by the pre-R branch below.
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.powerRequirement = Criteria.POWER_LOW
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isSpeedRequired = false
        criteria.isCostAllowed = true
        criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
        criteria.verticalAccuracy = Criteria.ACCURACY_HIGH

        // get current location
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // On R and later, a single fix is taken from the network provider (GPS when it is
                // off) and delivered on the main executor. A null location is ignored.
                locationManager.getCurrentLocation(
                    /* provider = */if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        LocationManager.NETWORK_PROVIDER
                    } else {
                        LocationManager.GPS_PROVIDER
                    },
                    /* cancellationSignal = */null,
                    /* executor = */requireActivity().mainExecutor,
                    /* consumer = */transaction.instruction.CashInLocationConsumer(this, name),
                )
            }

            else -> {
                // Before R, one update is requested from the provider chosen by the criteria and
                // delivered on the main looper.
                locationManager.requestSingleUpdate(
                    /* criteria = */criteria,
                    /* locationListener = */transaction.instruction.CashInLocationListener(this, name),
                    /* looper = */Looper.getMainLooper(),
                )
            }
        }
    }


    /** Saves the receipt image once storage permission has been granted. */
    fun onStoragePermissionGranted() = saveReceiptImage()

    /** The screen's view model, as the action listener reaches it (instructionViewModel). */
    fun getViewModel(): TransactionInstructionViewModel = instructionViewModel

    /** Leaves the screen as the back action does (isAccountCreated handles the back press). */
    fun cancelTransaction() = isAccountCreated()

    companion object {
        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val DEFAULT_FLAGS = 0
    }
}
