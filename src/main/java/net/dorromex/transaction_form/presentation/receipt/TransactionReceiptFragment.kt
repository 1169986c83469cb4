/*
 * Shows the result screen after a transaction. It renders the receipt rows carried in the
 * navigation arguments and picks which favourite, saved-account and next buttons appear from the
 * transaction type name. It also passes the merchant id or the whole details object to a view
 * model check chosen by that same name. View model LiveData streams and one flow are handled by
 * small observer classes that receive this fragment, and button clicks are routed the same way
 * through click classes. Saving the receipt captures the content view as a bitmap and writes a PNG
 * through MediaStore from Android R on, or straight to external storage before that.
 */
package net.dorromex.transaction_form.presentation.receipt

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import capture.ToastUtils
import clicks.setDebouncedClickListener
import app.transaction.receipt.ReceiptRows as TransactionFormUtils
import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding
import net.dorromex.transaction_form.domain.Merchant
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.transaction.receipt.AddFavoriteBillerClick
import app.transaction.receipt.FinishWithResultClick
import app.transaction.receipt.MerchantActionClickFour
import app.transaction.receipt.MerchantActionClickOne
import app.transaction.receipt.MerchantActionClickThree
import app.transaction.receipt.MerchantActionClickTwo
import app.transaction.receipt.ReceiptCallbacks
import app.transaction.receipt.ReceiptErrorObserver
import app.transaction.receipt.ReceiptFavoritesObserver
import app.transaction.receipt.ReceiptStateObserver
import app.transaction.receipt.RequestStoragePermissionClick
import app.transaction.receipt.RestartDashboardClick
import app.transaction.receipt.SubmitTransactionDetailsAltClick
import app.transaction.receipt.SubmitTransactionDetailsClick
import app.transaction.receipt.TransactionReceiptArgs
import app.transaction.receipt.TransactionReceiptViewModel
import app.transaction.receipt.ReceiptDialogs as DialogUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

class TransactionReceiptFragment : BaseFragment<FragmentTransactionReceiptBinding>(
    FragmentTransactionReceiptBinding::inflate,
) {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The class-initialisation marker the compiled dispatchers read before a call. */
        const val classInit = 0
    }

    /**
     * Koin resolves this view model for the fragment on first access, not at construction.
     */
    val viewModel: TransactionReceiptViewModel by viewModel()
    /**
     * navArgs reads the fragment's arguments bundle on first access, so args must not be touched
     * before the arguments are set.
     */
    val args: TransactionReceiptArgs by navArgs()
    private val transactionType by lazy { args.service }
    val transactionDetails by lazy { args.data }

    /**
     * The safe cast yields null when there are no details or the merchant is some other type, and
     * every merchant-dependent branch below then does nothing.
     */
    val merchant by lazy { transactionDetails?.merchant as? Merchant }

    /**
     * Built on first use because requireContext throws until the fragment is attached.
     */
    val progressDialog: Dialog by lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_processing_request),
        )
    }

    /**
     * Always returns true for this screen, whatever the transaction type.
     */
    override fun isAccountCreated(): Boolean {
        return true
    }

    override fun observeData() {
        // Types with no branch here, such as REPEAT, PAY_BILLS and PAY_PERSONAL_QR, start no check
        // at all.
        when (args.service) {
            // The four merchant types pass only the merchant id, and the check is skipped when
            // merchant is null.
            TransactionType.RFID.name -> {
                merchant?.let {
                    viewModel.checkRfidFavorite(it.id)
                }
            }

            TransactionType.BUY_LOAD.name -> {
                merchant?.let {
                    viewModel.checkMobileLoadFavorite(it.id)
                }
            }

            TransactionType.BUY_GAMING_PIN.name -> {
                merchant?.let {
                    viewModel.checkEpinFavorite(it.id)
                }
            }

            TransactionType.BUY_OTHERS.name -> {
                merchant?.let {
                    viewModel.checkOthersFavorite(it.id)
                }
            }

            // All six send-money variants pass the whole details object rather than an id; nothing
            // is checked when data is null.
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.SEND_MONEY.name,
            TransactionType.SEND_MONEY_BANK.name,
            TransactionType.SEND_MONEY_EWALLET.name,
            TransactionType.SEND_MONEY_MOBILE.name,
            TransactionType.SEND_MONEY_QR.name,
            -> {
                args.data?.let {
                    viewModel.checkSavedAccountExist(
                        it,
                    )
                }
            }
        }
    }

    override fun setupViews() {
        // The same three observer classes are reused with a second argument of 0 for the first
        // streams and 1 for the later ones, each stream getting its own instance.
        observe(viewModel.errorMessages, ReceiptErrorObserver(this, 0))

        observe(viewModel.favoriteToggleResults, ReceiptFavoritesObserver(this, 0))

        observe(viewModel.loading, ReceiptStateObserver(this, 0))

        // ReceiptCallbacks is also the result callback of permissionLauncher below.
        observe(viewModel.accountResult, ReceiptCallbacks(this))

        observe(viewModel.toastMessages, ReceiptErrorObserver(this, 1))

        observe(viewModel.failureMessages, ReceiptFavoritesObserver(this, 1))

        observe(viewModel.favoriteStatuses, ReceiptStateObserver(this, 1))

        collectFlow(viewModel.errorFlow) { message ->
            DialogUtils.enable(binding.btnNext)

            // Each emission re-enables the next button and replaces closeAppDialog with a new
            // non-cancelable dialog whose two buttons both just dismiss it.
            closeAppDialog = DialogUtils.createDialogWithImage(
                requireContext(),
                R.drawable.img_fox_lzzy,
                getString(R.string.title_success_full_update_biller),
                getString(R.string.message_success_full_update_biller),
                getString(R.string.label_close),
                isCancelable = false,
                positiveButtonClickCallback = { closeAppDialog.dismiss() },
                negativeButtonClickCallback = { closeAppDialog.dismiss() },
            )
            closeAppDialog.show()

            Log.d("TransactionFormFragment", "Dev_debug:tndebug add to favourite message:$message")
        }
    }

    override fun setupToolbar() {
        // Only visibility and label text are set here; a type with no branch leaves the layout
        // defaults. For example, PAY_BILLS with notShowFavorite false and fromFavoriteBiller true
        // shows the group and uses the save-and-update label.
        when (transactionType) {
            TransactionType.SEND_MONEY_MOBILE.name -> {
                DialogUtils.gone(binding.groupFavorite)
            }

            TransactionType.SEND_MONEY_BANK.name,
            TransactionType.SEND_MONEY_EWALLET.name,
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.SEND_MONEY_QR.name,
            TransactionType.BUY_GAMING_PIN.name,
            TransactionType.BUY_LOAD.name,
            TransactionType.BUY_OTHERS.name,
            TransactionType.RFID.name,
            -> {
                DialogUtils.show(binding.groupFavorite)
            }

            TransactionType.REPEAT.name -> {
                DialogUtils.gone(binding.btnNext)
            }

            TransactionType.PAY_BILLS.name -> {
                if (args.notShowFavorite) {
                    DialogUtils.gone(binding.groupFavorite)
                } else {
                    DialogUtils.show(binding.groupFavorite)
                    if (args.fromFavoriteBiller) {
                        binding.btnAdd.text = getString(R.string.label_save_and_update_favorites_biller)
                    } else {
                        binding.btnAdd.text = getString(R.string.label_add_to_favorites_biller)
                    }
                }
            }
        }

        // With no details, no rows are added and the header keeps its layout text.
        transactionDetails?.let { data ->
            val container = binding.llContent
            val headerMessage = binding.tvHeaderMessage

            // The two formats differ in how copyable rows are chosen: the new format trusts each
            // item's isCopyable flag, the older one copies only rows whose label is the reference
            // or transaction number.
            if (data.isNewFormat) {
                data.list.forEach { item ->
                    val value = item.value.toString().trim()
                    // Check label for "Message"
                    when {
                        // A Message item fills the header instead of adding a row, and this test
                        // comes first, so even a copyable Message item never becomes a row.
                        item.label.equals(
                            container.context.getString(R.string.label_message),
                            ignoreCase = true,
                        ) -> {
                            headerMessage.text = value
                        }

                        // Check copyable field
                        item.isCopyable == true -> {
                            // Comparing with true sends a null flag to the plain row below. The
                            // copy callback puts the trimmed value on the clipboard under the
                            // item's label.
                            TransactionFormUtils.addReceiptRow(
                                container = container,
                                label = item.label,
                                value = value,
                                clipboardCallback = {
                                    val clipboard = container.context.getSystemService(
                                        Context.CLIPBOARD_SERVICE,
                                    ) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(item.label, value))
                                },
                            )
                        }

                        // Default case
                        else -> {
                            TransactionFormUtils.addReceiptRow(
                                container = container,
                                label = item.label,
                                value = value,
                                clipboardCallback = null,
                            )
                        }
                    }
                }
            } else {
                data.list.forEach { item ->
                    val value = item.value.toString().trim()
                    // Lowercasing both sides with Locale.ROOT makes the match case-insensitive
                    // without locale rules, so "Reference Number" and "REFERENCE NUMBER" both
                    // become "reference number".
                    val label = item.label.lowercase(Locale.ROOT)

                    when {
                        label == container.context.getString(R.string.label_message)
                            .lowercase(Locale.ROOT) -> {
                            headerMessage.text = value
                        }

                        // Either number label gets a copyable row; any other label, for example an
                        // amount, falls to the plain row.
                        label == container.context.getString(R.string.label_reference_number)
                            .lowercase(Locale.ROOT) ||
                            label == container.context.getString(R.string.label_transaction_number)
                            .lowercase(Locale.ROOT)
                        -> {
                            TransactionFormUtils.addReceiptRow(
                                container = container,
                                label = item.label,
                                value = value,
                                clipboardCallback = {
                                    val clipboard = container.context.getSystemService(
                                        Context.CLIPBOARD_SERVICE,
                                    ) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText(item.label, value))
                                },
                            )
                        }

                        else -> {
                            TransactionFormUtils.addReceiptRow(
                                container = container,
                                label = item.label,
                                value = value,
                                clipboardCallback = null,
                            )
                        }
                    }
                }
            }
        }

        // Download, home and next actions go to debounced click classes that each receive this
        // fragment.
        binding.ivDownload.setDebouncedClickListener(
            RequestStoragePermissionClick(this),
        )

        binding.btnHome.setDebouncedClickListener(
            RestartDashboardClick(this),
        )

        binding.btnNext.setDebouncedClickListener(
            FinishWithResultClick(this),
        )

        // This second switch sets btnAdd's text, state and action. It runs after the favourite
        // group visibility chosen above, so SEND_MONEY_MOBILE hides the group yet still shows
        // btnAdd.
        when (args.service) {
            TransactionType.SEND_MONEY_BANK.name,
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.SEND_MONEY_EWALLET.name,
            TransactionType.PAY_PERSONAL_QR.name,
            -> {
                // When the details came from saved accounts, the button is disabled with reduced
                // alpha, but its click listener is still attached.
                binding.viewSeparator.visibility = View.VISIBLE
                binding.btnAdd.visibility = View.VISIBLE
                binding.btnAdd.text = getString(R.string.label_add_to_saved_accounts)
                if (args.data?.isFromSaveAccounts == true) {
                    DialogUtils.setEnabledWithAlpha(
                        binding.btnAdd,
                        false,
                        collapseEmpty = true,
                    )
                }
                binding.btnAdd.setDebouncedClickListener(
                    SubmitTransactionDetailsClick(this),
                )
            }

            // Same as the block above except for the click class attached.
            TransactionType.SEND_MONEY_QR.name,
            TransactionType.SEND_MONEY_MOBILE.name,
            -> {
                binding.viewSeparator.visibility = View.VISIBLE
                binding.btnAdd.visibility = View.VISIBLE
                binding.btnAdd.text = getString(R.string.label_add_to_saved_accounts)
                if (args.data?.isFromSaveAccounts == true) {
                    DialogUtils.setEnabledWithAlpha(
                        binding.btnAdd,
                        false,
                        collapseEmpty = true,
                    )
                }
                binding.btnAdd.setDebouncedClickListener(
                    SubmitTransactionDetailsAltClick(this),
                )
            }

            // If not opened from a favourite biller, an existing favourite makes the button
            // invisible, keeping its space, and otherwise shows it. From a favourite biller,
            // visibility is left as it was. A null merchant attaches no listener.
            TransactionType.PAY_BILLS.name -> {
                merchant?.let {
                    if (!args.fromFavoriteBiller) {
                        if (it.isExistedFavoriteBiller) {
                            DialogUtils.invisible(binding.btnAdd)
                        } else {
                            DialogUtils.show(binding.btnAdd)
                        }
                    }

                    binding.btnAdd.setDebouncedClickListener(
                        AddFavoriteBillerClick(this, it),
                    )
                }
            }

            // The four merchant types each attach one click class and leave text and visibility to
            // the code above.
            TransactionType.BUY_LOAD.name -> {
                binding.btnAdd.setDebouncedClickListener(
                    MerchantActionClickFour(this),
                )
            }

            TransactionType.BUY_GAMING_PIN.name -> {
                binding.btnAdd.setDebouncedClickListener(
                    MerchantActionClickOne(this),
                )
            }

            TransactionType.BUY_OTHERS.name -> {
                binding.btnAdd.setDebouncedClickListener(
                    MerchantActionClickTwo(this),
                )
            }

            TransactionType.RFID.name -> {
                binding.btnAdd.setDebouncedClickListener(
                    MerchantActionClickThree(this),
                )
            }
        }
    }

    fun saveReceiptImage() {
        // Hiding the download icon before the capture keeps it out of the image; it is shown again
        // at the end on every path, including a null bitmap.
        DialogUtils.gone(binding.ivDownload)

        val view = binding.clContainer
        val bitmap = ToastUtils.captureView(view)

        // A null capture saves nothing and shows no message.
        if (bitmap != null) {
            val context: Context = requireContext()
            val fileName: String
            // The local helpers assign the lateinit field before show, so the dismiss lambda,
            // which reads the field at click time, finds the dialog.
            fun showSuccess() {
                receiptSavedDialog = DialogUtils.createDialogWithImage(
                    context,
                    message = getString(R.string.message_receipt_saved_to_device),
                    positiveButtonLabel = getString(R.string.label_ok),
                    positiveButtonClickCallback = {
                        receiptSavedDialog.dismiss()
                    },
                )
                receiptSavedDialog.show()
            }

            fun showAlreadySaved() {
                receiptAlreadySavedDialog = DialogUtils.createDialogWithImage(
                    context,
                    message = getString(R.string.message_receipt_already_saved_to_device),
                    positiveButtonLabel = getString(R.string.label_ok),
                    positiveButtonClickCallback = {
                        receiptAlreadySavedDialog.dismiss()
                    },
                )
                receiptAlreadySavedDialog.show()
            }

            // Generate file name
            val stream = ByteArrayOutputStream()
            // These PNG bytes are only used for naming, and the bitmap is compressed again when
            // written; PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            // nameUUIDFromBytes hashes the bytes into a fixed UUID, so identical captures get the
            // same file name. The pre-R branch relies on this to report a receipt as already
            // saved.
            val hash = UUID.nameUUIDFromBytes(stream.toByteArray()).toString()

            // The 36-character UUID minus its four dashes leaves 32 hex characters, e.g.
            // "DorroMex_" + 32 chars + ".png".
            fileName = "DorroMex_${hash.replace("-", "")}.png"

            val contentValues = ContentValues().apply {
                // DATE_ADDED is in seconds, so milliseconds are divided by 1000; for example,
                // 7_500 ms becomes 7.
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // From R on, the image goes under Pictures/DorroMex, and IS_PENDING 1 hides the
                // entry from other apps until it is written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/DorroMex",
                    )
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If insert returns null, nothing is written and no dialog appears.
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues,
                )
                uri?.let {
                    // use closes the output stream after the block. This branch has no existence
                    // check, so showAlreadySaved is only reached before R.
                    context.contentResolver.openOutputStream(it).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out!!)
                        // Publish the image once it has been fully written
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        // The update writes all of contentValues again, with IS_PENDING now 0.
                        context.contentResolver.update(uri, contentValues, null, null)
                        showSuccess()
                    }
                }
            } else {
                // Before R, the file goes straight into an "DorroMex" folder at the external
                // storage root. It is then registered with MediaStore through the DATA column.
                val directory =
                    File(
                        Environment.getExternalStorageDirectory().toString() +
                            "/" + "DorroMex" + "/",
                    )
                // Creates the folder and any missing parents on first save.
                if (!directory.exists()) directory.mkdirs()

                val file = File(directory, fileName)
                // Because the name comes from the image content, an existing file means this same
                // image was saved before, and nothing is rewritten.
                if (!file.exists()) {
                    val outStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                    outStream.close()
                    // The DATA column points the new MediaStore entry at the file already written
                    // above.
                    contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues,
                    )
                    showSuccess()
                } else {
                    showAlreadySaved()
                }
            }
        }
        DialogUtils.show(binding.ivDownload)
    }

    /**
     * Registering in a property initializer happens during fragment creation, which the Activity
     * Result API requires. ReceiptCallbacks receives the map of permission grants.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ReceiptCallbacks(this),
    )

    /**
     * Assigned only inside saveReceiptImage's helpers; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var receiptSavedDialog: Dialog
    lateinit var receiptAlreadySavedDialog: Dialog
    /**
     * Reassigned on every errorFlow emission just before it is shown.
     */
    lateinit var closeAppDialog: Dialog

}
