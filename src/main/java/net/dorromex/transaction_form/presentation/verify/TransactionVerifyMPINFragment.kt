/*
 * Collects a six-digit PIN from an on-screen keypad and submits it to TransactionVerifyViewModel
 * through the call that matches the service type in the navigation arguments. setupToolbar wires
 * the keys, and onClick appends each digit and fires the submission once six are entered.
 * setupViews routes the view model's flows to observers built around this fragment.
 * proceedWithTransaction then navigates on to a receipt or an instruction screen. The navigation
 * values and the progress dialog are created lazily on first use.
 */
package net.dorromex.transaction_form.presentation.verify

import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.dashboard.FragmentCallbackHandler
import app.clicklisteners.FragmentClickListener
import app.dialog.DialogUtils
import app.ui.helpers.FormPresets
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.core.constant.TransactionType
import net.dorromex.transaction_form.databinding.FragmentTransactionMpinVerifyBinding
import net.dorromex.transaction_form.domain.Authenticator
import net.dorromex.transaction_form.domain.Merchant
import net.dorromex.transaction_form.domain.TransactionDetails
import coroutine.support.TransactionFormUtils
import app.util.CommonUtils
import app.transaction.navigation.ActionMpinVerifyToInstruction
import app.transaction.navigation.ActionMpinVerifyToReceipt
import verification.TransactionVerifyMPINFragmentArgs
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import app.transaction.navigation.TransactionVerifyMpinErrorObserver
import app.transaction.navigation.TransactionVerifyMpinObserver
import app.transaction.navigation.TransactionVerifyMpinResultObserver
import app.transaction.navigation.TransactionVerifyViewModel

/**
 * Inflates its binding through BindingInflater and is itself the click listener for the ten digit
 * keys.
 */
class TransactionVerifyMPINFragment : BaseFragment<FragmentTransactionMpinVerifyBinding>(BindingInflater), View.OnClickListener {

    /**
     * The opt-in is required because getKoinScope is marked as Koin internal API; the scope feeds
     * the view model factory below.
     */
    @OptIn(KoinInternalApi::class)
    private val koinScope = getKoinScope()

    /**
     * Built by KoinViewModelFactory over this fragment's Koin scope, with the last two arguments
     * null; viewModels reuses the instance across configuration changes.
     */
    private val viewModel : TransactionVerifyViewModel by viewModels(
        factoryProducer = { KoinViewModelFactory(
            TransactionVerifyViewModel::class,
            koinScope,
            null,
            null
        )}
    )

    private val navArgs: TransactionVerifyMPINFragmentArgs by navArgs()
    /**
     * Lazy so the navigation arguments are read only once the fragment has them; the details go
     * unchanged to every view model call.
     */
    val transactionDetails by lazy { navArgs.data }
    /**
     * Holds a TransactionType constant's name, so every check compares against .name strings, not
     * enum values.
     */
    private val serviceType by lazy { navArgs.service }
    private val isPinOnlyService by lazy {
        serviceType == TransactionType.SEND_MONEY_MOBILE.name ||
        serviceType == TransactionType.SEND_MONEY_EWALLET.name ||
        serviceType == TransactionType.SEND_MONEY_QR.name ||
        serviceType == TransactionType.CASH_OUT_BANK.name ||
        serviceType == TransactionType.CASH_OUT_PARTNER.name ||
                serviceType == TransactionType.CASH_OUT_REMITTANCE.name
    }

    /**
     * True while the progress dialog is showing; reading progressDialog here builds it on the
     * first call.
     */
    override fun isAccountCreated(): Boolean =
        progressDialog.isShowing || (this as Any) is AccountCreatedFragment

    override fun setupViews() {
        // The same observer classes are reused with 0 for one flow and 1 for another; for example,
        // TransactionVerifyMpinObserver gets 0 for loading and 1 for sendMobileQrDetailsState.
        collectFlow(this, viewModel.loading, TransactionVerifyMpinObserver(this, 0))
        collectFlow(this, viewModel.errorMessageState, TransactionVerifyMpinErrorObserver(this, 0))
        collectFlow(this, viewModel.payTransactionResultState, TransactionVerifyMpinResultObserver(this, 0))
        collectFlow(this, viewModel.sendBankEWalletDetailsState, FragmentCallbackHandler(this, 22))
        collectFlow(this, viewModel.sendMobileQrDetailsState, TransactionVerifyMpinObserver(this, 1))
        collectFlow(this, viewModel.cashOutDetailsState, TransactionVerifyMpinErrorObserver(this, 1))
        collectFlow(this, viewModel.remittanceMessageState, TransactionVerifyMpinResultObserver(this, 1))
    }

    /**
     * Built on first access and needs an attached context, since requireContext throws otherwise.
     */
    val progressDialog: Dialog by lazy {
        DialogUtils.createProgressDialogDefault(requireContext(),
            getString(R.string.progress_processing_request))
    }

    override fun setupToolbar() {
        Log.d("2TransactionVerifyMPINFragment", "tnsetUpView")
        // The delete key goes to FragmentClickListener, not this fragment's onClick, so it never
        // appends a digit.
        binding.ivDelete.setOnClickListener(FragmentClickListener(binding, 10))
        binding.btNumber1.setOnClickListener(this)
        binding.btNumber2.setOnClickListener(this)
        binding.btNumber3.setOnClickListener(this)
        binding.btNumber4.setOnClickListener(this)
        binding.btNumber5.setOnClickListener(this)
        binding.btNumber6.setOnClickListener(this)
        binding.btNumber7.setOnClickListener(this)
        binding.btNumber8.setOnClickListener(this)
        binding.btNumber9.setOnClickListener(this)
        binding.btNumber0.setOnClickListener(this)
    }

    /**
     * Submits only when the text is exactly six characters long, then clears the field so the next
     * tap starts a new PIN.
     */
    override fun onClick(view: View) {
        FormPresets.hideKeyboard(requireContext(), requireView())
        // The cast holds because only the Button number keys use this listener; the key's label is
        // the digit appended.
        binding.pvPasscode.append((view as Button).text)

        val pin = binding.pvPasscode.text.toString()
        if (pin.length == 6){
            // Branches are tested top to bottom and the first match wins. With SEND_MONEY_QR and
            // pin 123456, the first two lists miss and sendMoneyToDorroMexViaQr runs. A type named
            // in no branch falls through to payTransaction.
            if (serviceType == TransactionType.BUY_GAMING_PIN.name ||
                serviceType == TransactionType.BUY_LOAD.name ||
                serviceType == TransactionType.BUY_OTHERS.name ||
                serviceType == TransactionType.RFID.name)
                viewModel.submitVerification(pin, transactionDetails = transactionDetails)
            else if (serviceType == TransactionType.SEND_MONEY_BANK.name ||
                serviceType == TransactionType.SEND_MONEY_REMITTANCE.name ||
                serviceType == TransactionType.SEND_MONEY_EWALLET.name
            ) {
                // Bank, remittance and e-wallet sends pass the raw service type and PIN to one
                // shared call.
                viewModel.processTransaction(serviceType, pin, transactionDetails)
            }
            else if (serviceType == TransactionType.SEND_MONEY_QR.name ) {
                // The merchant is cast to a nullable Merchant, so a null merchant passes through;
                // receiverPhone comes from the navigation arguments.
                viewModel.sendMoneyToDorroMexViaQr(
                    pin,
                    false,
                    transactionDetails,
                    transactionDetails.merchant as Merchant?,
                    serviceType,
                    navArgs.receiverPhone
                )}
            else if (
            serviceType == TransactionType.CASH_OUT_BANK.name
            || serviceType == TransactionType.CASH_OUT_PARTNER.name
                    || serviceType == TransactionType.CASH_OUT_REMITTANCE.name ) {
                // Cash-out types take the same PIN, flag and merchant arguments as the QR send,
                // without the receiver phone.
                viewModel.processCashOut(
                    pin,
                    false,
                    transactionDetails,
                    transactionDetails.merchant as Merchant?,
                    serviceType
                )
            }
            else if (serviceType == TransactionType.CASH_IN_REMITTANCE.name) {
                // Uses the same Authenticator.PIN(...).initialize wrapping as the payTransaction
                // fallback.
                viewModel.processCashInRemittance(Authenticator.PIN(pin).initialize(transactionDetails))
            }
            else
                viewModel.payTransaction(Authenticator.PIN(pin).initialize(transactionDetails))

            // Clearing happens right after the call in every branch, so the keypad starts empty
            // whatever the outcome.
            binding.pvPasscode.setText("")
        }
    }

    private object BindingInflater : (LayoutInflater) -> FragmentTransactionMpinVerifyBinding {
        override fun invoke(inflater: LayoutInflater): FragmentTransactionMpinVerifyBinding = FragmentTransactionMpinVerifyBinding.inflate(inflater)
    }

    companion object {
        const val ZERO_INDEX = 0

        /** The class-initialisation marker the compiled click dispatchers read before a call. */
        @JvmField
        val `$r8$clinit` = 0

        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener; always 0. */
        const val stability = 0
    }

    //-------------Transaction Pin Verify ----------------//
    /** proceedWithTransaction, by the name the result observers call it. */
    fun showTransactionDetails(data: TransactionDetails, saveAccount: Boolean) = proceedWithTransaction(data, saveAccount)

    /**
     * When saveAccount is true, it goes to the receipt with service, code and
     * sendMoneySaveAccountFlow from the navigation arguments. When false, it goes to the
     * instruction screen with serviceType and the new details.
     */
    fun proceedWithTransaction(data: TransactionDetails, saveAccount: Boolean) {
        if (saveAccount) {
            val serviceFeeData = navArgs.sendMoneySaveAccountFlow
            Log.d("TransactionVerifyMPINFragment", "Dev_debug:serviceFeeData from sendMoneySaveAccountFlow:$serviceFeeData")
            CommonUtils.navigate(
                this,
                ActionMpinVerifyToReceipt(
                    navArgs.service, navArgs.code, data, serviceFeeData
                )
            )
        } else {
            CommonUtils.navigate(
                this,
                ActionMpinVerifyToInstruction(
                    serviceType, "singleton_defined_in_transaction", null, null, true, data
                )
            )
        }
    }
}
