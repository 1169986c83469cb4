/*
 * Routes callbacks from LiveData observers, task completion listeners and remote config success
 * listeners through one class, where the integer kind chosen at construction picks which body runs
 * and the target supplies the screen or object it acts on. Observer results are cast per kind to a
 * Pair, String, Boolean or CashInRequest. Completion and success callbacks ignore the kind: one
 * invokes the target as a function, the other applies fetched config values to it.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.util.Preconditions
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cashin.otp.ActionCashInVerifyMPINFragmentToCashInEWalletFragment
import app.cashin.otp.ActionCashInVerifyMPINFragmentToTransactionInstructionFragment
import app.dialog.gone
import app.dialog.hide
import app.dialog.showIf
import app.form.formatMobileNumber
import app.linkaccount.ActionLinkAccountSelectionFragmentToSuccessFragment
import app.util.CommonUtils
import app.util2.ToastUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.agconnect.remoteconfig.ConfigValues
import com.huawei.hmf.tasks.Task.OnSuccessListener
import net.dorromex.app.R
import net.dorromex.auth.domain.AuthFlow
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.core.domain.PendingTransactionSession
import net.dorromex.transaction_form.domain.CashInRequest
import session.prefs.SessionPreferences
import java.io.Serializable
import java.util.ArrayList

/**
 * Shared implementation of several callbacks; [kind] selects which body runs for [target].
 */
class DispatchingCallback(val target: Any?, val kind: Int) :
    OnSuccessListener<Any?>,
    Observer<Any?>,
    OnCompleteListener<Any?>
{

    /**
     * Each kind casts target and result to the types it was registered with, so a wrong kind fails
     * with ClassCastException. A kind not listed here does nothing.
     */
    override fun onChanged(result: Any?) {
        // Kinds 19 to 21, 25 and 26 have no branch here, so an observer registered with one of
        // them ignores its results.
        when (kind) {
            14 -> {
                val outerThis = target as net.dorromex.auth.presentation.AuthActivity
                val p1 = result as Pair<String?, String?>
                val mobileNumber = p1.first
                val mobilePin = p1.second
                // Only whether the number is non-null is checked; the PIN in the second slot may
                // still be null and is passed on unchanged.
                val isValidMobileNumber = mobileNumber != null
                
                // The layout is set before the nav host lookup, since findFragmentById can only
                // find the nav host fragment once that layout is attached.
                outerThis.setContentView(outerThis.binding.value.root)
                
                val navHostFragment = outerThis.supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController
                
                // With a null number nothing past the content view happens, so the screen stays on
                // the nav graph's start destination.
                if(isValidMobileNumber) {
                    // Read the stored pending session and remove it from storage
                    val preferences = outerThis.viewModel.repository.preference
                    val key = SessionPreferences.PrefKey.PREF_PENDING_SESSION
                    val sharedPref = preferences.sharedPreferences.getString(key.name, null)
                    val editor = preferences.sharedPreferences.edit()
                    // The stored session is removed as soon as it is read, so it can be resumed at
                    // most once even when it turns out expired or unparseable.
                    editor.remove(key.name)
                    editor.apply()
                    editor.apply()
                    
                    // Start of RESUME Purchase here
                    var pendingSession: PendingTransactionSession?
                    
                    try {
                        // Malformed JSON makes Gson throw, and the catch turns that into a null
                        // session, so bad stored data falls back to the normal login path.
                        pendingSession = Gson().fromJson(sharedPref, PendingTransactionSession::class.java)
                    } catch (ex: Exception) {
                        pendingSession = null
                    }
                    
                    var hasValidSession = false
                    var refNo: String? = null
                    
                    if(pendingSession != null) {
                        val elapsedTime = System.currentTimeMillis() - pendingSession.startedAt
                        // 5 minutes
                        val thresholdSet: Long = 5 * 60 * 1000L
                        
                        // The limit is 300000 ms. A session started 240000 ms ago counts as valid
                        // and its reference number is used; one started 360000 ms ago does not,
                        // and refNo stays null.
                        hasValidSession = elapsedTime < thresholdSet
                        
                        if(hasValidSession) {
                            refNo = pendingSession.refNo
                        }
                    }
                    
                    
                    // Resuming needs both a launch intent carrying data and a reference number
                    // from a still-valid session; if either is missing, control falls through to
                    // the MPIN login.
                    if ((outerThis.intent.data != null) && refNo != null) {
                        //-- Has a valid pending transaction, resume its status --//
                        val intent =
                            Intent(outerThis, net.dorromex.dashboard.presentation.DashboardActivity::class.java).apply {
                                // CLEAR_TOP removes any activities above an existing dashboard
                                // instance, and finish() below drops this activity, so back
                                // navigation cannot return to it.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                putExtra(
                                    "bundle_extra_parcelable_data",
                                    DeepLinkData.Receipt("cashin", refNo)
                                )
                            }
                        
                        outerThis.startActivity(intent)
                        outerThis.finish()
                    } else {
                        // Both values are passed under the keys the MPIN login destination reads,
                        // and either may be null.
                        val args = bundleOf("mobile_number" to mobileNumber, "pin" to mobilePin)
                        
                        navController.navigate(
                            R.id.fragment_mpin_login,
                            args,
                            null
                        )
                    }//-- Normal Auto Login --//
                    
                    
                }
                
                return
            }
            
            15 -> {
                val outerThis = target as net.dorromex.auth.presentation.zenretra.ZenreTraFragment
                val message = result as String
                
                Toast.makeText(outerThis.requireContext(), message, Toast.LENGTH_LONG).show()
                
                return
            }
            
            16 -> {
                val outerThis = target as net.dorromex.auth.presentation.login.LoginFragment
                val isEnable = result as Boolean
                
                
                outerThis.viewBinding.btnLogin.setEnabled(isEnable)
                
                return
            }
            
            17 -> {
                val outerThis =
                    target as net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment
                
                val navController = outerThis.findNavController()
                val obtainPhoneNumberCtaState = AuthFlow.Register(
                    formatMobileNumber(outerThis.viewBinding.etMobileNumber.text.toString()).orEmpty(),
                    ""
                )
                val bundle = Bundle().apply {
                    // The bundle method is chosen at run time from whether AuthFlow implements
                    // Parcelable or Serializable, and Parcelable is checked first. If it
                    // implements neither, the exception stops navigation before it starts.
                    if (Parcelable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                        putParcelable("data", obtainPhoneNumberCtaState)
                    } else if (Serializable::class.java.isAssignableFrom(AuthFlow::class.java)) {
                        putSerializable("data", obtainPhoneNumberCtaState as Serializable)
                    } else {
                        throw UnsupportedOperationException(AuthFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                
                // The flow is stored under "data", the argument key the OTP verification
                // destination reads it from.
                navController.navigate(
                    R.id.action_registerMobileNumberFragment_to_otpVerificationFragment,
                    bundle,
                    null
                )
                
                return
            }
            
            18 -> {
                val outerThis =
                    target as net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment
                val it = result as Boolean
                
                if (it) {
                    // True shows the loading dialog and false dismisses it, so the observed value
                    // mirrors a loading flag.
                    outerThis.loadingDialog.show()
                } else {
                    outerThis.loadingDialog.dismiss()
                }
                
                return
            }
            
            22 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment
                val it = result as Boolean
                
                // The progress bar is visible exactly while the observed flag is true.
                outerThis.viewBinding.pbLoading.isVisible = it
                
                return
            }
            
            23 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment
                val it = result as Boolean
                
                if (it)
                    // The dialog here is a lazy value, so the first true result creates it before
                    // showing it.
                    outerThis.loadingDialog.value.show()
                else
                    outerThis.loadingDialog.value.dismiss()
                
                return
            }
            
            24 -> {
                val outerThis =
                    target as net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment
                val it = result as CashInRequest
                
                // Only E_WALLET goes to the e-wallet screen; every other cash-in type, including
                // any added later, goes to the transaction instruction screen.
                when (outerThis.args.cashInType) {
                    CashInType.E_WALLET -> {
                        CommonUtils.navigate(
                            outerThis,
                            ActionCashInVerifyMPINFragmentToCashInEWalletFragment(
                                outerThis.args.cashInType,
                                it, outerThis.cashInChannel
                            )
                        )
                    }
                    
                    else -> {
                        CommonUtils.navigate(
                            outerThis,
                            ActionCashInVerifyMPINFragmentToTransactionInstructionFragment(
                                net.dorromex.core.constant.TransactionType.CASH_IN.name,
                                "singleton_defined_in_cash_in",
                                it,
                                outerThis.cashInChannel,
                                true,
                                null
                            )
                        )
                    }
                }
                
                return
            }
            
            27 -> {
                val outerThis =
                    target as androidx.fragment.app.Fragment
                val it = result as String
                
                ToastUtils.showToast(outerThis.requireContext(), it)
                
                return
            }
            
        }
        
        
    }

override fun onComplete(it: Task<Any?>) {
        // The target must be a function or null; the task's result and success state are never
        // read, so the function runs the same way whether the task succeeded or failed.
        val outerThis = target as (() -> Any?)?
        
        if (outerThis != null) {
            // A null target makes completion a no-op rather than an error.
            outerThis()
        }
    }

override fun onSuccess(it: Any?) {
        // Both casts are unchecked against the kind, so this listener must be registered with a
        // config instance as target. The fetched values are applied to that instance so later
        // reads from it return them.
        val outerThis = target as AGConnectConfig
        val obj = it as ConfigValues
        outerThis.apply(obj)
    }

}
