/*
 * Shows a transaction form for the service named in the host activity's intent, loads that
 * service's merchant and fields through the view model, checks the input when Next is tapped and
 * moves on to the summary, instruction or no-account screen. fetchData picks how each service's
 * form is loaded. setupViews wires Next, which hands each service to a coroutine object launched
 * in viewModelScope or to proceedTransaction. Results come back as flows collected in
 * initListeners and as LiveData observed in observeEvents, and most of them navigate.
 * transactionForms holds the built rows that every branch turns into TransactionDetails, and
 * closeAppDialog holds whichever result dialog was created last. transactionArgs reads the
 * activity's intent on first use, so nothing that touches it may run before the fragment is
 * attached.
 */
package net.dorromex.transaction_form.presentation.form

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.ContactsContract
import android.util.Log
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialog
import app.dialog.disableView
import app.dialog.gone
import app.dialog.hide
import app.dialog.setDialogShown
import app.dialog.setEnabledWithAlphaDefault
import app.dialog.setShown
import app.dialog.showMessage
import app.dialog.visible
import app.form.buildForm
import app.form.findAmount
import app.form.findMobileNumber
import app.form.loadMerchantLogo
import app.form.refreshFormViews
import app.form.toTransactionDetails
import app.form.validateForms
import app.form.input.fillAmountField
import app.form.input.setFormViewsEnabled
import app.form.input.setInquireListeners
import app.form.input.toMerchant
import app.navigation.navigateTo
import app.permission.hasPermissions
import app.ui.getPermissions
import app.ui.setDebouncedClickListener
import app.form.AmountFormat as CurrencyFormatter
import app.util.hideKeyboard
import app.ui.bindings.FormBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import mapping.RequestParams
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.FormatType
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.domain.FieldValidation
import net.dorromex.qr_scan.presentation.QrScannerActivity
import net.dorromex.transaction_form.domain.Inquire
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import net.dorromex.transaction_form.domain.TransactionForm
import net.dorromex.transaction_form.presentation.TransactionActivity
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import transactionform.coroutines.ActionTransactionFormToSendMoneyNoAccount
import transactionform.coroutines.ActionTransactionFormToTransactionInstruction
import transactionform.coroutines.ActionTransactionFormToTransactionSummary
import transactionform.coroutines.CheckForChangeBillerCoroutine
import transactionform.coroutines.CalculateServiceFeeCoroutine
import transactionform.coroutines.ContactPickerCallback
import transactionform.coroutines.ContactsResultCallback
import transactionform.coroutines.CreateNewAccountFormCoroutine
import transactionform.coroutines.DialogClickListener
import transactionform.coroutines.EditEnrolledAccountCoroutine
import transactionform.coroutines.ExitClickListener
import transactionform.coroutines.GetBillerByIdCoroutine
import transactionform.coroutines.GetQrPaymentCodeCoroutine
import transactionform.coroutines.MerchantFormObserver
import transactionform.coroutines.QrScanResultCallback
import transactionform.coroutines.ResetTransactionDetailCoroutine
import transactionform.coroutines.TransactionActionClickListener
import transactionform.coroutines.TransactionFormClickListener
import transactionform.coroutines.TransactionFormFragmentArgs
import transactionform.coroutines.TransactionFormViewModel
import transactionform.coroutines.ValidateBalanceCoroutine
import transactionform.coroutines.ValidateBillerCoroutine
import transactionform.coroutines.ValidateMobileNumberCoroutine
import transactionform.coroutines.ValidateRemittanceCashInCoroutine

class TransactionFormFragment :
    BaseFragment<FormBinding>(FormBinding::inflate) {

    val viewModel: TransactionFormViewModel by viewModel()

    /**
     * Maps the activity's "bundle_..." extras onto the keys that
     * TransactionFormFragmentArgs.fromBundle reads. A missing id becomes 0 and a missing
     * save-account flag becomes false. Missing string or parcelable extras go in as null. The
     * mapping runs once, on first access, and requireActivity throws if the fragment is not
     * attached by then.
     */
    val transactionArgs: TransactionFormFragmentArgs by lazy {
        val intent = requireActivity().intent
        TransactionFormFragmentArgs.fromBundle(
            bundleOf(
                "service" to intent.getStringExtra("bundle_transaction_service"),
                "id" to intent.getIntExtra("bundle_transaction_reference_id", 0),
                "code" to intent.getStringExtra("bundle_transaction_reference_code"),
                "logo" to intent.getStringExtra("bundle_transaction_logo"),
                "data" to intent.getParcelableExtra<Parcelable>("bundle_transaction_data"),
                "transactiondetail" to intent.getParcelableExtra<Parcelable>("bundle_transaction_transactiondetail"),
                "qr_data" to intent.getStringExtra("bundle_qr_data"),
                "cash_in_channel" to intent.getParcelableExtra<Parcelable>("bundle_cash_in_channel"),
                "service_detail" to intent.getStringExtra("bundle_transaction_service_detail"),
                "send_money_save_account_flow" to intent.getBooleanExtra("bundle_send_money_save_account_flow", false),
            )
        )
    }

    /**
     * Reassigned each time a save, update, delete-confirm or delete-success dialog is built, so it
     * refers only to the last one. Reading it before any of these is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeAppDialog : Dialog

    /**
     * The "data" argument, read once. Most services load their form from it, and it is null when
     * the intent carried no "bundle_transaction_data" extra.
     */
    val merchantLazy : Merchant? by lazy {
        transactionArgs.data
    }

    /**
     * The steps of the first load-wallet channel of the cash-in channel argument. It is null when
     * there is no channel, no channel list or an empty list.
     */
    val instructionSteps by lazy {
        transactionArgs.cashInChannel?.loadWalletChannels?.firstOrNull()?.instructionSteps
    }

    /**
     * Set only by the SEND_MONEY_MOBILE branch of Next, from the form's mobile number. The other
     * branches pass it on as it stands, so it is "" unless that branch ran earlier.
     */
    private var mobileNumber : String = ""
    /**
     * Created on first use. loadingFlow and textFlow show and hide it, and isAccountCreated reads
     * whether it is showing.
     */
    val loadingDialog: Dialog by lazy {
        requireContext().createProgressDialog(getString(R.string.progress_processing_request))
    }

    /**
     * Created on the first balanceError emission and then reused. Retry goes to ExitClickListener
     * with action 2 and Cancel goes to DialogClickListener with action 1.
     */
    private val balanceErrorDialog: Dialog by lazy {
        val string = getString(R.string.message_unable_to_get_available_balance)
        val negativeButtonTitle = getString(R.string.label_cancel)
        requireContext().createDialogWithImage(
            content = string,
            positiveButtonTitle = getString(R.string.label_retry),
            negativeButtonTitle = negativeButtonTitle,
            positiveButtonListener = ExitClickListener(this, 2),
            negativeButtonListener = DialogClickListener(this, 1),
            showImmediately = true
        )
    }

    /**
     * inquireBalance is written from amountFlow. isInquire decides whether the lifecycle methods
     * attach or detach the focus listeners.
     */
    val inquire : Inquire by lazy { Inquire() }

    /**
     * Attached to the form rows in onResume while inquiring, and cleared in onPause and onDestroy.
     * Only the ATM and bill listeners are set; the third slot is always null.
     */
    val atmFocusListener by lazy { TransactionFormAtmFocusListener(this) }

    val billFocusListener by lazy { TransactionFormBillFocusListener(this) }

    @JvmField val transactionForms = ArrayList<TransactionForm>()

    /**
     * An alias: reads and writes go straight to formErrorDialog, so both names always refer to the
     * same dialog.
     */
    var infoDialog: Dialog?
        get() = formErrorDialog
        set(value) { formErrorDialog = value }
    /**
     * An alias for logoutConfirmDialog, sharing its single backing field.
     */
    var confirmDialog: Dialog?
        get() = logoutConfirmDialog
        set(value) { logoutConfirmDialog = value }

    /** The form's error dialog and delete confirmation, as the listener classes reach them. */
    @JvmField var formErrorDialog: Dialog? = null
    @JvmField var logoutConfirmDialog: Dialog? = null

    /** The view model, as the form builders take it (their form options). */
    fun getFormOptions(): TransactionFormViewModel = viewModel

    /** The view model, as the dialog listeners reach it. */
    fun vm(): TransactionFormViewModel = viewModel

    /** The form's rows (transactionForms). */
    val formFields: ArrayList<TransactionForm> get() = transactionForms

    /** The merchant the form currently shows, if loaded. */
    fun selectedMerchant(): Merchant? = viewModel.merchant.value

    /** The merchant passed to the form, if any (merchantLazy). */
    fun getMerchant(): Merchant? = merchantLazy

    /** The inquiry state of this transaction (inquire). */
    fun getTransactionRequest(): Inquire = inquire

    /** The cash-out options of a bank or partner cash-out, shown as the instruction screen. */
    fun showCashOutOptions(isFromHistory: Boolean, forms: ArrayList<Form>) = navigateToInstruction(isFromHistory, forms)

    /**
     * What the form is for, as the listener classes read it: transactionType is the service, merchant
     * the merchant passed in, destination that merchant's code (the RFID screen's argument).
     */
    fun getFormState(): FormState = FormState(transactionArgs.service, merchantLazy?.code, merchantLazy)

    /**
     * A snapshot built on each getFormState call. Later changes to the arguments are not reflected
     * in an instance already handed out.
     */
    class FormState(
        @JvmField val transactionType: String?,
        @JvmField val destination: String?,
        @JvmField val merchant: Merchant?
    )
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * registerForActivityResult has to be called while the fragment is being created, which is why
     * each launcher is a property initialised with the instance. The picked contact goes to
     * ContactPickerCallback.
     */
    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContactPickerCallback(this))

    /**
     * The scanner activity's result goes to QrScanResultCallback. The launcher starts only from
     * promptFlow.
     */
    private val qrScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QrScanResultCallback(this))

    /**
     * Launched from flagFlow when read_contacts is missing. The grant result map goes to
     * ContactsResultCallback.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ContactsResultCallback(this))

    /**
     * True while the loading dialog is showing, or when this instance is an
     * AccountCreatedFragment. Reading loadingDialog here creates that dialog on the first call.
     */
    override fun isAccountCreated(): Boolean {
      return loadingDialog.isShowing || (this as Any) is AccountCreatedFragment
    }

    /**
     * Starts one collector per view model flow. Each collector reacts to a single kind of result,
     * such as a dialog, a navigation, a launcher or a view state.
     */
    override fun initListeners() {
        // A null fee shows the generic "may apply fee" header. A fee is formatted into the charge
        // message, and the header stays visible only when the fee is above zero. For example, 0.0
        // sets the text but hides the header, while 15.0 shows it.
        collectFlow(viewModel.balanceFlow) {
            val page = it ?: run {
                viewBinding.tvHeader.isVisible = true
                viewBinding.tvHeader.text = getString(R.string.message_transaction_may_apply_fee)
                return@collectFlow
            }
            val pagedFeeAmount = CurrencyFormatter.formatAmount(CurrencyFormatter.formatDecimal(page), true)

            viewBinding.tvHeader.isVisible = page > 0.0
            viewBinding.tvHeader.text = getString(R.string.message_charge_fee, pagedFeeAmount)
        }
        // Hides Next and shows a success dialog that cannot be cancelled. The emitted message is
        // only logged. "Got it" goes to TransactionActionClickListener with action 1, and the
        // negative action goes to DialogClickListener with action 0.
        collectFlow(viewModel.successMessage) {
            viewBinding.btnNext.hide()
            closeAppDialog = requireContext().createDialogWithImage(
                content = getString(R.string.message_success_full_save_biller),
                title = getString(R.string.title_success_full_save_biller),
                image = R.drawable.img_fox_lzzy,
                positiveButtonTitle = getString(R.string.label_got_it),
                positiveButtonListener = TransactionActionClickListener(this@TransactionFormFragment, 1),
                cancellable = false,
                negativeButtonListener = DialogClickListener(this@TransactionFormFragment, 0))
            closeAppDialog.show()

            Log.d("TransactionFormFragment", "Dev_debug:" + "tndebug add to favourite message:$it")
        }
        // Any emission of the name flow shows the update-success dialog, which cannot be
        // cancelled. Close goes to ExitClickListener with action 1, and the negative action goes
        // to TransactionFormClickListener with action 1.
        collectFlow(viewModel.name) {
            viewBinding.btnNext.hide()
            closeAppDialog = requireContext().createDialogWithImage(
                content = getString(R.string.message_success_full_update_biller),
                title = getString(R.string.title_success_full_update_biller),
                image = R.drawable.img_fox_lzzy,
                positiveButtonTitle = getString(R.string.label_close),
                cancellable = false,
                negativeButtonListener = TransactionFormClickListener(this@TransactionFormFragment, 1),
                positiveButtonListener = ExitClickListener(this@TransactionFormFragment, 1)
            )

            closeAppDialog.show()

            Log.d("TransactionFormFragment", "Dev_debug:" + "tndebug add to favourite message:$it")
        }
        // True shows the loading dialog and disables and dims Next; false undoes both.
        collectFlow(viewModel.loadingFlow) {
            loadingDialog.setDialogShown(it)
            viewBinding.btnNext.setEnabledWithAlphaDefault(!it)
        }
        // The pair is a Loader kind and a message. NONE shows the message only. FATAL shows a
        // dialog that can be dismissed by touching outside it, whose OK goes to
        // TransactionFormClickListener with action 2. Any other kind reruns fetchData and reloads
        // the form for the current service.
        collectFlow(viewModel.errors) {
            when (it.first) {
                net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader.NONE -> {
                    requireContext().showMessage(it.second)
                }
                net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader.FATAL -> {
                    requireContext().createDialogWithImage(
                        title = getString(R.string.title_unable_to_proceed),
                        content = it.second,
                        positiveButtonTitle = getString(R.string.label_ok),
                        positiveButtonListener = TransactionFormClickListener(this@TransactionFormFragment, 2),
                        cancelOnTouchOutside = true,
                        showImmediately = true
                    )
                }
                else -> fetchData()
            }
        }
        // Like loadingFlow, but it also disables every form input while true.
        collectFlow(viewModel.textFlow) {
            loadingDialog.setDialogShown(it)
            viewBinding.btnNext.setEnabledWithAlphaDefault(!it)
            transactionForms.setFormViewsEnabled(!it)
        }
        // The emitted text is parsed once per use. Text that is not a number, such as "", puts
        // null both into the inquiry balance and into the amount field.
        collectFlow(viewModel.amountFlow) {
            inquire.inquireBalance = it.toDoubleOrNull()
            transactionForms.fillAmountField(it.toDoubleOrNull())
        }
        // False is ignored. True opens the contact picker straight away when read_contacts is
        // already granted, and otherwise asks for the permission first.
        collectFlow(viewModel.flagFlow) {
            if (it) {
                val permissions = getPermissions("read_contacts")
                if (!requireContext().hasPermissions(permissions)) {
                    permissionLauncher.launch(permissions.toTypedArray())
                } else {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    // Lets the receiving callback read the picked contact's URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    contactPickerLauncher.launch(intent)
                }
            }
        }
        // Every emission opens the QR scanner, whatever value it carries.
        collectFlow(viewModel.promptFlow) {
            val intent = Intent(requireContext(), QrScannerActivity::class.java)
            qrScanLauncher.launch(intent)
        }
        collectFlow(viewModel.balanceError) {
            // The guard keeps a second balanceError from showing the same dialog while it is still
            // up.
            if (!balanceErrorDialog.isShowing) {
                balanceErrorDialog.show()
            }
        }

        // The details of a registered recipient go on through the balance check; a number without
        // an account (service-fee emission) leads to the no-account screen.
        collectFlow(viewModel.details, TransactionDetailsCollector(this))

        // Goes to the no-account screen with the service ("" when null), the reference id, the
        // emitted fee and the reference code.
        collectFlow(viewModel.serviceFee) {
            navigateTo(ActionTransactionFormToSendMoneyNoAccount(transactionArgs.service.orEmpty(), transactionArgs.id, it, transactionArgs.code))
        }

        // Hands the emitted text as a URI to whatever activity handles ACTION_VIEW.
        collectFlow(viewModel.urlFlow) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            startActivity(intent)
        }

        // Null emissions are ignored. RFID and CASH_IN_BANK go to the summary with no receiver
        // phone. Every other service passes the receiver phone and the favourite flag.
        // ResetTransactionDetailCoroutine is launched after each non-null emission, once the
        // navigation has been issued.
        collectFlow(viewModel.serviceFeeData) { details ->
            if (details != null) {
                if (transactionArgs.service == TransactionType.RFID.name) {
                    navigateTo(ActionTransactionFormToTransactionSummary(
                        transactionArgs.service, transactionArgs.id, details, code = transactionArgs.code))
                } else if (transactionArgs.service == TransactionType.CASH_IN_BANK.name) {
                    navigateTo(ActionTransactionFormToTransactionSummary(
                        transactionArgs.service, transactionArgs.id, details, code = transactionArgs.code))
                } else {
                    val receiverMobileNumber = details.findMobileNumber()
                    Log.d("TransactionFormFragment", "Dev_debug:" + "serviceFeeData from mobileNumber:$receiverMobileNumber")
                    // A receiver that is already a saved account is not offered as a favorite
                    val savedAccount = viewModel.savedAccounts.value?.firstOrNull {
                        it.meta["mobileNumber"] == receiverMobileNumber
                    }
                    var notShowFavorite = savedAccount != null
                    var service = transactionArgs.service
                    // A payment from a favourite reaches the summary as PAY_BILLS with the
                    // favourite offer off, because the biller is already a favourite.
                    if (transactionArgs.service == TransactionType.PAY_BILLS_FROM_FAVOURITE.name) {
                        transactionForms.toTransactionDetails()
                        service = TransactionType.PAY_BILLS.name
                        notShowFavorite = true
                    }
                    Log.d("TransactionFormFragment", "Dev_debug:" + "serviceFeeData from notShowFavorite:$notShowFavorite")
                    navigateTo(ActionTransactionFormToTransactionSummary(
                        service, transactionArgs.id, details, details.receiverPhone,
                        code = transactionArgs.code,
                        serviceDetail = transactionArgs.serviceDetail,
                        notShowFavorite = notShowFavorite))
                }
                viewModel.viewModelScope.launch(block = ResetTransactionDetailCoroutine(viewModel, null))
            }
        }

        // The emitted code rides along as a hidden, required "code" field appended after the
        // form's own rows.
        collectFlow(viewModel.labelFlow) {
            val details = transactionForms.toTransactionDetails()
            details.list.add(Form("Code", "code", displayType = DisplayType.HIDDEN.name, isRequired = true, value = it))
            navigateTo(ActionTransactionFormToTransactionSummary(
                transactionArgs.service, transactionArgs.id, details, code = transactionArgs.code))
        }

        // The pair is the biller token and a flag. A true flag lets the summary offer the
        // favourite (notShowFavorite = !flag). The service is always PAY_BILLS and isChangeBiller
        // is set.
        collectFlow(viewModel.changeBillerFlow) {
            val billerToken = it.first
            val flag = it.second
            val details = transactionForms.toTransactionDetails()
            navigateTo(ActionTransactionFormToTransactionSummary(
                TransactionType.PAY_BILLS.name, transactionArgs.id, details,
                code = transactionArgs.code,
                billerToken = billerToken,
                notShowFavorite = !flag,
                isChangeBiller = true))
        }

        // For a favourite payment, the form goes back to the server as request parameters through
        // CheckForChangeBillerCoroutine, with the loading state on and a merchant id and favourite
        // biller id of 0 when missing. Every other service goes to the summary with the token.
        collectFlow(viewModel.billerTokenFlow) { billerToken ->
            val details = transactionForms.toTransactionDetails()
            val service = transactionArgs.service
            if (transactionArgs.service == TransactionType.PAY_BILLS_FROM_FAVOURITE.name) {
                val merchantId = merchantLazy?.id ?: 0
                val favoriteBillerId = merchantLazy?.favoriteBillerId ?: 0
                viewModel.loadingState.value = true
                val params = RequestParams()
                for (form in details.list) {
                    val field = form.field
                    Log.d("TransactionRepository", "Dev_debug:" + "checkForChangeBiller transactionDetails field:$field")
                    // A null field value is sent as "", so every field is present in params.
                    var value: String? = form.value ?: ""
                    // Amounts are rewritten with "." as the decimal point, no grouping and two
                    // decimals. If parseAmount reads "1,234.5" as 1234.5, the value sent is
                    // "1234.50". When parsing yields null, cleanAmount's result is sent instead.
                    if (field == "amount") {
                        val formatted = CurrencyFormatter.parseAmount(value.orEmpty())?.toDouble()?.let {
                            DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(it)
                        }
                        value = formatted ?: CurrencyFormatter.cleanAmount(value.orEmpty())
                    }
                    params.add(field, value)
                }
                viewModel.viewModelScope.launch(
                    block = CheckForChangeBillerCoroutine(viewModel, merchantId, favoriteBillerId, params, billerToken, null))
            } else {
                navigateTo(ActionTransactionFormToTransactionSummary(
                    service, transactionArgs.id, details,
                    code = transactionArgs.code,
                    billerToken = billerToken))
            }
        }

        // Appends the emitted amount as an "amount" row. When the cash-in channel has a code, it
        // also appends a hidden, required remittanceCode row, then goes to the summary.
        collectFlow(viewModel.cashInAmountFlow) {
            val details = transactionForms.toTransactionDetails()
            details.list.add(Form(getString(R.string.label_cash_in_amount), "amount", value = it))
            transactionArgs.cashInChannel?.code?.let { code ->
                details.list.add(Form("Code", "remittanceCode", displayType = DisplayType.HIDDEN.name, isRequired = true, value = code))
            }
            navigateTo(ActionTransactionFormToTransactionSummary(
                transactionArgs.service, transactionArgs.id, details, code = transactionArgs.code))
        }
    }

    /**
     * Hides the add-favourite description first, and only BILLER_ADD_FAVOURITE shows it again.
     * Services missing from this when, such as SEND_MONEY_QR and CASH_OUT, load nothing here;
     * setupViews handles those two.
     */
    override fun fetchData() {
        viewBinding.tvAddFavoriteBillerDescripton.gone()
        when (transactionArgs.service) {
            TransactionType.PAY_BILLS.name -> {
                val service = transactionArgs.service
                val id = transactionArgs.id
                if (service == TransactionType.PAY_BILLS.name) {
                    // The biller is looked up by the reference id, which is 0 when the extra was
                    // missing.
                    viewModel.viewModelScope.launch(block = GetBillerByIdCoroutine(viewModel, id, null))
                } else {
                    viewModel.getMerchants(service)
                }
            }
            // The cash-in channel becomes a merchant stamped with this service. Without a channel
            // no form is loaded.
            TransactionType.CASH_IN_REMITTANCE.name -> {
                val merchant = transactionArgs.cashInChannel?.toMerchant()?.also {
                    it.service = TransactionType.CASH_IN_REMITTANCE.name
                }
                if (merchant != null) {
                    viewModel.loadMerchant(merchant)
                }
            }
            TransactionType.CASH_IN_BANK.name -> {
                val merchant = transactionArgs.cashInChannel?.toMerchant()?.also {
                    it.service = TransactionType.CASH_IN_BANK.name
                }
                if (merchant != null) {
                    viewModel.loadMerchant(merchant)
                }
            }
            // A merchant that was passed in is loaded directly. Otherwise the merchants for the
            // service are requested.
            TransactionType.SEND_MONEY_MOBILE.name -> {
                merchantLazy?.let { viewModel.loadMerchant(it) } ?: run {
                    val service = transactionArgs.service
                    if (service == TransactionType.CASH_IN_REMITTANCE.name) {
                        viewModel.getMerchants(service)
                    } else {
                        viewModel.getMerchants(service)
                    }
                }
            }
            // Loads nothing when no merchant was passed.
            TransactionType.RFID.name -> {
                merchantLazy?.let { viewModel.loadMerchant(it) }
            }
            // Relabels Next and puts the merchant straight into merchantContent instead of going
            // through loadMerchant.
            TransactionType.BILLER_ADD_FAVOURITE.name -> {
                viewBinding.tvAddFavoriteBillerDescripton.visible()
                viewBinding.btnNext.text = getString(R.string.title_add_to_favorite_billers)
                merchantLazy?.let {
                    Log.d("TransactionFormViewModel", "Dev_debug:loadContentUsingMerchant")
                    viewModel.merchantContent.value = it
                }
            }
            // When the host is a TransactionActivity, its toolbar delete button asks for
            // confirmation with a dialog that cannot be cancelled. Yes goes to
            // TransactionActionClickListener with action 2, and No goes to
            // TransactionFormClickListener with action 3.
            TransactionType.PAY_BILLS_FROM_FAVOURITE.name -> {
                merchantLazy?.let { viewModel.loadMerchant(it) }
                (requireActivity() as? TransactionActivity)?.let { activity ->
                    activity.viewBinding.includeToolbar.deleteButton.setDebouncedClickListener {
                        closeAppDialog = requireActivity().createDialogWithImage(
                            image = R.drawable.img_fox_nervous,
                            title = getString(R.string.title_delete_favorite_biller),
                            content = getString(R.string.message_delete_favorite_biller),
                            positiveButtonTitle = getString(R.string.label_yes),
                            negativeButtonTitle = getString(R.string.label_no),
                            cancellable = false,
                            positiveButtonListener = TransactionActionClickListener(this@TransactionFormFragment, 2),
                            negativeButtonListener = TransactionFormClickListener(this@TransactionFormFragment, 3)
                        )
                        closeAppDialog.show()
                    }
                }
            }
            // These services build the form here, into llContent and transactionForms, after
            // resetting the view model's form.
            TransactionType.BUY_GAMING_PIN.name,
            TransactionType.BUY_LOAD.name,
            TransactionType.BUY_OTHERS.name -> {
                viewModel.resetForm()
                val binding = viewBinding
                merchantLazy?.let { merchant ->
                    // Hidden amount field carrying the merchant's preset amount
                    if (merchant.form?.none { it.field == "amount" && it.displayType == DisplayType.HIDDEN.name } == true) {
                        merchant.form?.add(
                            Form("amount", "amount", "0.00", ViewType.NUMBER.name, FormatType.NUMERIC.name,
                                DisplayType.HIDDEN.name, FieldValidation(false), value = merchant.amount ?: "0")
                        )
                    }
                    binding.llContent.buildForm(merchant, transactionForms, viewModel)
                    binding.ivLogo.loadMerchantLogo(merchant)
                }
            }
            // All of these load the merchant that was passed in, and load nothing without one.
            TransactionType.SEND_MONEY_BANK.name,
            TransactionType.SEND_MONEY_EWALLET.name,
            TransactionType.SEND_MONEY_REMITTANCE.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name,
            TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name,
            TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name,
            TransactionType.CASH_OUT_BANK.name,
            TransactionType.CASH_OUT_PARTNER.name,
            TransactionType.CASH_OUT_REMITTANCE.name -> {
                merchantLazy?.let { viewModel.loadMerchant(it) }
            }
            // Builds a blank account form from the merchant's id, name and code and the logo extra
            // ("" when missing).
            TransactionType.SEND_MONEY_NEW_ACCOUNT.name -> {
                merchantLazy?.let { merchant ->
                    val logo = transactionArgs.logo.orEmpty()
                    viewModel.viewModelScope.launch(
                        block = CreateNewAccountFormCoroutine(viewModel, merchant.id, merchant.name, merchant.code, logo, null))
                }
            }
            // Loads the merchant from the "data" argument and shows its logo; without it the form
            // stays empty.
            TransactionType.REPEAT.name -> {
                transactionArgs.data?.let {
                    viewModel.loadMerchant(it)
                    viewBinding.ivLogo.loadMerchantLogo(it)
                }
            }
            // QR merchant fields are read under camelCase keys first, with "##" marking a missing
            // key, then under snake_case keys. If neither is present, or the QR string is
            // malformed, a message is shown instead of the form. A missing "address" is shown
            // empty.
            TransactionType.PAY_QR.name -> {
                transactionArgs.qrData?.let { qrData ->
                    try {
                        val json = JSONObject(qrData)
                        var code = json.optString("merchantId", "##")
                        var name = json.optString("merchantName", "##")
                        if (code == "##") {
                            code = json.getString("merchant_id")
                        }
                        if (name == "##") {
                            name = json.getString("merchant_name")
                        }
                        // The merchant code is sent under the "merchant" field but hidden. Name
                        // and address are shown read-only with an empty field name. Amount is the
                        // only input, and FieldValidation(true) applies to it.
                        val forms = mutableListOf(
                            Form("Merchant", "merchant", displayType = DisplayType.HIDDEN.name, isRequired = true, value = code),
                            Form("Merchant", "", displayType = DisplayType.READONLY.name, isRequired = true, value = name),
                            Form("Address", "", displayType = DisplayType.READONLY.name, isRequired = false,
                                value = json.optString("address")),
                            Form("Amount", "amount", displayType = DisplayType.INPUT.name, validation = FieldValidation(true))
                        )
                        // The form is wrapped in a Merchant with id 1, the QR's name and code, and
                        // this service.
                        viewModel.loadMerchant(
                            Merchant(id = 1, name = name, code = code, service = transactionArgs.service, form = forms))
                    } catch (e: JSONException) {
                        Log.e("TransactionFormFragment", "Unreadable QR data", e)
                        requireContext().showMessage(getString(R.string.title_unable_to_proceed))
                    }
                }
            }
            // The QR JSON needs "mobileNumber" and "subscriberName". The mobile number becomes the
            // merchant code and a read-only row under the "merchant" field. Amount is a validated
            // number input, and the purpose is a free text area.
            TransactionType.PAY_PERSONAL_QR.name -> {
                transactionArgs.qrData?.let { qrData ->
                    val json = JSONObject(qrData)
                    val qrMobileNumber = json.getString("mobileNumber")
                    val subscriberName = json.getString("subscriberName")
                    val forms = mutableListOf(
                        Form("Pay to", "name", displayType = DisplayType.READONLY.name, isRequired = true,
                            value = json.getString("subscriberName")),
                        Form("Mobile Number", "merchant", displayType = DisplayType.READONLY.name,
                            value = json.getString("mobileNumber")),
                        Form("Amount", "amount", viewType = ViewType.NUMBER.name, displayType = DisplayType.INPUT.name,
                            validation = FieldValidation(true)),
                        Form("Purpose of payment", "message", viewType = ViewType.TEXTAREA.name,
                            displayType = DisplayType.INPUT.name)
                    )
                    viewModel.loadMerchant(
                        Merchant(id = 1, name = subscriberName, code = qrMobileNumber, service = transactionArgs.service, form = forms))
                }
            }
        }
    }

    /**
     * Shows the delete-success dialog, which cannot be cancelled, and forwards the view model's
     * LiveData to observer objects. MerchantFormObserver gets action 0 for the merchant and 1 for
     * the content.
     */
    override fun observeEvents() {
        collectFlow(viewModel.deleteSuccess) {
            closeAppDialog = requireContext().createDialogWithImage(
                content = getString(R.string.message_success_full_delete_biller),
                title = getString(R.string.title_success_full_delete_biller),
                image = R.drawable.img_fox_lzzy,
                positiveButtonTitle = getString(R.string.label_close),
                cancellable = false,
                positiveButtonListener = DialogClickListener(this@TransactionFormFragment, 2),
                negativeButtonListener = ExitClickListener(this@TransactionFormFragment, 3)
            )
            closeAppDialog.show()
        }
        observeLiveData(viewModel.merchantLiveData, MerchantFormObserver(this, 0))
        // The same callback classes as the launchers use, so a result delivered through LiveData
        // is handled like a real activity result.
        observeLiveData(viewModel.contactLiveData, ContactPickerCallback(this))
        observeLiveData(viewModel.qrLiveData, QrScanResultCallback(this))
        observeLiveData(viewModel.permissionLiveData, ContactsResultCallback(this))
        observeLiveData(viewModel.contentLiveData, MerchantFormObserver(this, 1))
    }

    override fun setupViews() {
        // Requests the balance up front; validateForms later reads tvBalance's text on each Next.
        viewModel.fetchBalance()
        viewBinding.btnNext.setDebouncedClickListener { view ->
            requireContext().hideKeyboard(view)
            // REPEAT skips validation and builds details with the passed merchant.
            if (transactionArgs.service == TransactionType.REPEAT.name) {
                proceedTransaction(transactionForms.toTransactionDetails(merchantLazy), mobileNumber)
            } else if (transactionForms.isNotEmpty() &&
                transactionForms.validateForms(viewBinding.tvBalance.text.toString())) {
                // Next stays disabled after this. onResume re-enables it, and so does the
                // invalid-amount path of CASH_OUT_REMITTANCE.
                view.disableView()
                when (transactionArgs.service) {
                    TransactionType.SEND_MONEY_EDIT_ACCOUNT.name,
                    TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name,
                    TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name,
                    TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name -> {
                        val details = transactionForms.toTransactionDetails()
                        viewModel.loadingState.value = true
                        viewModel.viewModelScope.launch(block = EditEnrolledAccountCoroutine(viewModel, details, null))
                    }
                    // Keeps the typed number in mobileNumber before validating, so a later
                    // proceedTransaction can pass it as the receiver phone.
                    TransactionType.SEND_MONEY_MOBILE.name -> {
                        val details = transactionForms.toTransactionDetails()
                        mobileNumber = details.findMobileNumber()
                        viewModel.viewModelScope.launch(block = ValidateMobileNumberCoroutine(viewModel, details, null))
                    }
                    TransactionType.SEND_MONEY_BANK.name,
                    TransactionType.SEND_MONEY_EWALLET.name -> {
                        val details = transactionForms.toTransactionDetails()
                        proceedTransaction(details, mobileNumber)
                    }
                    // Adds the channel's code as a hidden remittanceCode row, as cashInAmountFlow
                    // does, before the remittance is validated.
                    TransactionType.CASH_IN_REMITTANCE.name -> {
                        val details = transactionForms.toTransactionDetails()
                        transactionArgs.cashInChannel?.code?.let { code ->
                            details.list.add(Form("Code", "remittanceCode", displayType = DisplayType.HIDDEN.name,
                                isRequired = true, value = code))
                        }
                        viewModel.viewModelScope.launch(block = ValidateRemittanceCashInCoroutine(viewModel, details, null))
                    }
                    TransactionType.CASH_IN_BANK.name -> {
                        val details = transactionForms.toTransactionDetails()
                        proceedTransaction(details, mobileNumber)
                    }
                    TransactionType.BILLER_ADD_FAVOURITE.name -> {
                        val details = transactionForms.toTransactionDetails()
                        // Uses a merchant id of 0 when no merchant was passed.
                        viewModel.addFavoriteBiller(details, merchantLazy?.id ?: 0)
                    }
                    TransactionType.PAY_BILLS_FROM_FAVOURITE.name,
                    TransactionType.PAY_BILLS.name -> {
                        // serviceDetail is only logged here; the biller validation gets the form
                        // details alone.
                        val serviceDetail = transactionArgs.serviceDetail ?: ""
                        Log.d("TransactionFormFragment", "Dev_debug:" +
                            "retrofit next service:${TransactionType.PAY_BILLS} serviceDetail:$serviceDetail")
                        val details = transactionForms.toTransactionDetails()
                        viewModel.viewModelScope.launch(block = ValidateBillerCoroutine(viewModel, details, null))
                    }
                    TransactionType.PAY_QR.name -> {
                        val details = transactionForms.toTransactionDetails()
                        // Goes straight to the summary with an empty receiver phone and no balance
                        // or fee check.
                        navigateTo(ActionTransactionFormToTransactionSummary(
                            transactionArgs.service, transactionArgs.id, details, "", transactionArgs.code))
                    }
                    TransactionType.PAY_PERSONAL_QR.name -> {
                        viewModel.viewModelScope.launch(block = GetQrPaymentCodeCoroutine(viewModel, null))
                    }
                    TransactionType.RFID.name -> {
                        val details = transactionForms.toTransactionDetails()
                        proceedTransaction(details, mobileNumber)
                    }
                    // The first view of the amount field must hold text that trims to a number. "
                    // 100 " proceeds; "abc" puts an error on the field and re-enables Next. A form
                    // without an amount field proceeds unchecked.
                    TransactionType.CASH_OUT_REMITTANCE.name -> {
                        val amountForm = transactionForms.firstOrNull {
                            it.form.field.equals("amount", ignoreCase = true)
                        }
                        if (amountForm != null) {
                            // Only the row's first view is checked. A row with no views proceeds
                            // unchecked.
                            val amountInput = amountForm.views.firstOrNull() as EditText?
                            if (amountInput != null && amountInput.text.toString().trim().toFloatOrNull() == null) {
                                amountInput.error = getString(R.string.message_invalid_cash_out_amount)
                                viewBinding.btnNext.setEnabledWithAlphaDefault(true)
                            } else {
                                proceedTransaction(transactionForms.toTransactionDetails(), "")
                            }
                        } else {
                            proceedTransaction(transactionForms.toTransactionDetails(), "")
                        }
                    }
                    else -> {
                        // Outside the listed services, a present QR string must hold
                        // "mobileNumber"; that number becomes the receiver phone. Without a QR
                        // string the phone is "".
                        var receiverPhone = ""
                        if (transactionArgs.qrData != null) {
                            receiverPhone = JSONObject(transactionArgs.qrData.toString()).getString("mobileNumber")
                        }
                        proceedTransaction(transactionForms.toTransactionDetails(), receiverPhone)
                    }
                }
            }
        }
        val tvAction = viewBinding.tvAction
        // Action 0 of TransactionActionClickListener. The view is made visible here only for RFID.
        tvAction.setOnClickListener(TransactionActionClickListener(this, 0))
        if (transactionArgs.service == TransactionType.RFID.name) {
            tvAction.setShown(true)
        }
        // SEND_MONEY_QR never shows a form. The QR's name, mobileNumber, amount and code become
        // details with a placeholder merchant (id 1, empty name), and proceedTransaction runs
        // right away. That service falls to its getServiceFee branch.
        if (transactionArgs.service == TransactionType.SEND_MONEY_QR.name) {
            val json = JSONObject(transactionArgs.qrData.toString())
            val forms = arrayListOf(
                Form("Name", "accountName", value = json.getString("name")),
                Form("Mobile Number", "mobileNumber", value = json.getString("mobileNumber")),
                Form("Amount", "amount", value = json.getString("amount"))
            )
            val code = json.getString("code")
            val merchant = Merchant(id = 1, name = "", code = code, logo = R.drawable.img_logo_primary,
                service = transactionArgs.service)
            val details = TransactionDetails(forms, merchant)
            proceedTransaction(details, json.getString("mobileNumber"))
        } else if (transactionArgs.service == TransactionType.CASH_OUT.name) {
            val merchant = merchantLazy
            val referenceNo = transactionArgs.code ?: ""
            val forms = ArrayList<Form>()
            // Starts as the raw createdAt. With a merchant, it becomes the formatted date, or ""
            // when createdAt is null or does not parse. An exception thrown before that assignment
            // leaves the raw value. Without a merchant it is "".
            var dateTime = merchant?.createdAt
            if (merchant != null) {
                try {
                    var formattedDate = ""
                    val createdAt = merchant.createdAt
                    if (createdAt != null) {
                        val date = try {
                            // createdAt is read as UTC with its fraction cut to milliseconds and a
                            // literal Z, then shown in GMT+8 as weekday, month, day and year.
                            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                            parser.timeZone = TimeZone.getTimeZone("UTC")
                            // The regex cuts any fraction longer than three digits to three, so
                            // ".123456Z" becomes ".123Z" and matches the pattern's SSS.
                            parser.parse(createdAt.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        val displayDate = if (date != null) {
                            val formatter = SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault())
                            formatter.timeZone = TimeZone.getTimeZone("GMT+8")
                            formatter.format(date)
                        } else {
                            null
                        }
                        if (displayDate != null) {
                            formattedDate = displayDate
                        }
                    }
                    dateTime = formattedDate
                } catch (e: Exception) {
                }
            } else {
                dateTime = ""
            }
            forms.add(Form("message", "",
                value = "Please claim the following Cash Out transaction over-the-counter within 24 hours:"))
            forms.add(Form("Reference No.", "", value = referenceNo))
            forms.add(Form("Date & Time", "", value = dateTime))
            // Null when there is no merchant or amount. When formatAmount yields null, the
            // fallback is the cleaned "0.00" behind the currency sign, and then the literal zero
            // string.
            val amountToClaim = merchant?.amount?.let { amount ->
                CurrencyFormatter.formatAmount(amount, true)
                    ?: CurrencyFormatter.cleanAmount("0.00")?.let { "\u20b1 $it" }
                    ?: "\u20b1 0.00"
            }
            forms.add(Form("Amount to Claim", "", value = amountToClaim))
            // Same fallbacks as the amount, applied to the merchant's fee.
            val fee = merchant?.fee?.let { fee ->
                CurrencyFormatter.formatAmount(fee, true)
                    ?: CurrencyFormatter.cleanAmount("0.00")?.let { "\u20b1 $it" }
                    ?: "\u20b1 0.00"
            }
            forms.add(Form("Fee", "", value = fee))
            // The total is the amount and its fee, as the cash-out receipt and the record total it.
            val totalAmount = merchant?.amount?.let { amount ->
                CurrencyFormatter.formatAmount((amount.toDouble() + (merchant?.fee ?: "0").toDouble()).toString(), true)
                    ?: CurrencyFormatter.cleanAmount("0.00")?.let { "\u20b1 $it" }
                    ?: "\u20b1 0.00"
            }
            forms.add(Form("Total Amount", "", value = totalAmount))
            navigateToInstruction(false, forms)
        }
    }

    /**
     * Without the "data" extra, a placeholder merchant stamped with this service and code is
     * used.
     */
    fun navigateToInstruction(isFromHistory: Boolean, forms: ArrayList<Form>) {
        // The service is passed on as read, even when the argument was null.
        val service = transactionArgs.service
        val merchant = merchantLazy ?: Merchant(id = 1, name = "", code = transactionArgs.code.orEmpty(),
            logo = R.drawable.img_logo_primary, service = service)
        val details = TransactionDetails(forms, merchant)
        navigateTo(ActionTransactionFormToTransactionInstruction(
            service, "singleton_defined_in_transaction", null, null, true, details, isFromHistory))
    }

    /**
     * Writes receiverPhone into the caller's details object. The listed services go through a
     * balance check with the parsed amount and a merchant id (0 when absent). All others,
     * including CASH_IN_BANK, SEND_MONEY_QR and REPEAT, go to getServiceFee. Either way
     * serviceDetail is "" when the argument was null.
     */
    fun proceedTransaction(details: TransactionDetails, receiverPhone: String) {
        val amount = details.findAmount()
        val merchant = details.merchant as? Merchant
        details.receiverPhone = receiverPhone
        val service = transactionArgs.service
        val serviceDetail = transactionArgs.serviceDetail ?: ""
        Log.d("TransactionFormFragment", "Dev_debug:" + "retrofit next service:$service serviceDetail:$serviceDetail")
        when (service) {
            TransactionType.CASH_OUT.name,
            TransactionType.CASH_OUT_BANK.name,
            TransactionType.CASH_OUT_REFUND.name,
            TransactionType.CASH_OUT_PARTNER.name,
            TransactionType.SEND_MONEY_MOBILE.name,
            TransactionType.SEND_MONEY_BANK.name,
            TransactionType.RFID.name,
            TransactionType.BUY_LOAD.name,
            TransactionType.BUY_GAMING_PIN.name,
            TransactionType.BUY_OTHERS.name,
            TransactionType.SEND_MONEY_EWALLET.name -> {
                val parsedAmount = amount.toDouble()
                val merchantId = merchant?.id ?: 0
                viewModel.viewModelScope.launch(
                    block = ValidateBalanceCoroutine(viewModel, details, service, merchantId, serviceDetail, parsedAmount, null))
            }
            else -> {
                viewModel.getServiceFee(service, serviceDetail, amount.toDouble(), merchant?.id ?: 0, details)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Recalculates the service fee shown for amount, the value typed into the amount field, for
     * merchant and service.
     */
    fun updateServiceFeeRunnable(amount: Double?, merchant: Merchant, service: String) {
        // The coroutine object is invoked with the new coroutine as its scope. Since it runs in
        // viewModelScope, it is cancelled with the view model rather than with this fragment's
        // view.
        viewModel.viewModelScope.launch { CalculateServiceFeeCoroutine(amount, viewModel, service, merchant)(this) }
    }

    override fun onDestroy() {
        // Clears the ATM and bill focus listeners from the rows when inquiring, mirroring onPause,
        // before the base teardown.
        if (inquire.isInquire!!) {
            transactionForms.setInquireListeners(null, null, null)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Detaches the focus listeners while the fragment is paused, so they are not left set
        // while it is not resumed.
        if (inquire.isInquire!!) {
            transactionForms.setInquireListeners(null, null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the focus listeners removed in onPause.
        if (inquire.isInquire!!) {
            transactionForms.setInquireListeners(atmFocusListener, billFocusListener, null)
        }
        // Makes a Next disabled by an earlier tap usable again when the user comes back, and
        // refreshFormViews redraws the rows.
        viewBinding.btnNext.isEnabled = true
        transactionForms.refreshFormViews()
    }

}
