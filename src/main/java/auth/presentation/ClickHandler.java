/*
 * Handles clicks for many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer id, and onClick switches on that id. Each case casts the target to the
 * one type it expects and calls into it, usually to navigate, dismiss a dialog, submit a form or
 * launch a coroutine, then returns. Ids 0 to 28 each have their own case, and any other id runs
 * the default branch, which restarts the resend countdown on the OTP screen. Instances keep no
 * state besides the two final fields. The id and the target must agree, because a wrong pairing
 * only shows up at click time.
 */
package auth.presentation;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chaos.view.PinView;
import com.google.android.material.textview.MaterialTextView;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.AuthActivity;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.walkthrough.WalkthroughFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.SuccessFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.core.constant.CoreConstants;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.WebViewFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;
import net.dorromex.dashboard.presentation.navdrawer.qr.SelectQrFragment;
import net.dorromex.digital_goods.presentation.digital_goods_categories.WeldeLinFragment;
import net.dorromex.digital_goods.presentation.brivinor.BriviNorFragment;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;
import net.dorromex.kyc.presentation.level1.updatetostandardsuccess.UpdateToStandardSuccessFragment;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;
import net.dorromex.kyc.presentation.level2.instruction.Level2InstructionsFragment;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;
import net.dorromex.kyc.presentation.tos.TermsOfServiceFragment;
import net.dorromex.notification.domain.Notification;
import net.dorromex.notification.presentation.list.NotificationListFragment;
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.qr_scan.presentation.QrScannerActivity;
import net.dorromex.transaction_history.presentation.TransactionHistoryActivity;

import app.nav.Navigator;

import text.StringUtils;

import cashin.verify.CashInVerifyBinding;

import app.coroutines2.ContextProvider;
import kotlinx.coroutines.CoroutineScope;

import app.base.BaseFragment;
import app.util.NavigationUtils;
import app.util.NavigationExtensions;
import app.dialog.DialogUtils;
import app.kyc.repository.KycRepository;
import app.notification.list.NotificationListViewModel;
import app.collections.CollectionUtils;
import app.solretor.ActionUpdateStandardToPlus;
import app.otp.listeners.ResendCountDownTimer;
import auth.login.LoginViewModel;
import auth.login.CheckUserExistsContinuation;
import cashin.success.SuccessFragmentArgs;
import cashin.success.ActionSuccessFragmentToCashInFragment;
import prinovia.ToBriviNorAction;
import kyc.alert.KycAlertCoroutine;
import profile.ProfileInformationFragment;
import databinding.FragmentVerifyOtpBinding;
import coroutines.CoroutineBuilders;
import app.util.CommonUtils;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch case; values 0 to 28 have explicit cases, and every other value, negative
     * ones included, falls to the default OTP resend branch.
     */
    public final int id;
    /**
     * Held as Object and cast only inside onClick, so a target whose type does not match its id
     * throws ClassCastException on the click, not at construction.
     */
    public final Object target;

    /**
     * Arguments come target first, then id, the reverse of the field order.
     */
    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case is a braced block, so the same local names such as fragment and intent can be
        // reused from case to case.
        switch (id) {
            case 0:
                {
                    // Open the app's page in the configured store.
                    Context context = (AuthActivity) target;
                    // The two store checks are separate ifs on the same constant; because
                    // "PLAY_STORE" and "APP_GALLERY" differ, at most one branch runs, and any
                    // other value launches nothing.
                    String appStore = CoreConstants.APP_STORE;
                    if (appStore.equals("PLAY_STORE")) {
                        String playStoreUrl = CoreConstants.PLAY_STORE_URL;
                        Uri uri = Uri.parse(playStoreUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // Pinning the package makes the Play Store app handle the link first.
                        intent.setPackage("com.android.vending");
                        // NEW_TASK lets startActivity run from a plain Context as well as from an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Without the store package, the link opens in any app that handles it.
                            intent.setPackage(null);
                            // A second failure is swallowed, so the click then simply does
                            // nothing.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }
                    String appStoreAgain = CoreConstants.APP_STORE;
                    if (appStoreAgain.equals("APP_GALLERY")) {
                        String appGalleryUrl = CoreConstants.APP_GALLERY_URL;
                        Uri uri = Uri.parse(appGalleryUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // This branch sets no package, so any app that can view the link may open
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return;
                }
            case 1:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    LoginViewModel viewModel = fragment.getViewModel();
                    String mobileNumber = fragment.getMobileNumber();
                    // The loading flag is raised before the launch, so the screen shows loading
                    // while the user check runs.
                    viewModel.isLoading.setValue(Boolean.TRUE);
                    // The check runs in the view model's scope with the number read at click time,
                    // so it is cancelled with the view model, not with this view.
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CheckUserExistsContinuation(viewModel, mobileNumber, null), 3, null);
                    return;
                }
            case 2:
                {
                    AccountCreatedFragment fragment = (AccountCreatedFragment) target;
                    // The activity's own launching intent is handed to the router, so where the
                    // user goes next depends on how the activity was started.
                    IntentRouter router = (IntentRouter) fragment.intentRouter.getValue();
                    Intent intent = fragment.requireActivity().getIntent();
                    router.route(intent);
                    return;
                }
            case 3:
                {
                    SetupMpinFragment fragment = (SetupMpinFragment) target;
                    ((Dialog) fragment.dialog.getValue()).dismiss();
                    return;
                }
            case 4:
                {
                    WalkthroughFragment fragment = (WalkthroughFragment) target;
                    Navigator navigator = NavigationUtils.findNavigator(fragment);
                    Bundle bundle = new Bundle();
                    // Passes false for "from_login" so the registration screen knows it was
                    // reached from the walkthrough and not from login.
                    bundle.putBoolean("from_login", false);
                    navigator.navigate(R.id.action_walkthroughFragment_to_registerMobileNumberFragment, bundle, null);
                    return;
                }
            case 5:
                {
                    // Cases 5, 7, 12, 13, 16, 18, 22, 23, 24 and 27 all do only this: they go back
                    // through BaseFragment.navigateBack, and the cast just checks that the target
                    // is the expected screen.
                    BaseFragment fragment = (BankOptionsFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 6:
                {
                    SuccessFragment fragment = (SuccessFragment) target;
                    CashInChannel channel = fragment.getChannel();
                    // The bank data comes from the fragment's navigation arguments and the channel
                    // from the fragment; 0 is passed as the action's second argument.
                    BankActionResponse response = SuccessFragmentArgs.fromBundle(fragment.requireArguments()).getBankData();
                    NavigationExtensions.navigate(fragment, new ActionSuccessFragmentToCashInFragment(channel, 0, response));
                    return;
                }
            case 7:
                {
                    BaseFragment fragment = (CashInBankTransactionSummaryFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 8:
                {
                    // The cash-in confirmation dialog (CashInInputFragment has no ConfirmDialog with a
                    // confirmed state any more; its sheets handle their own buttons).
                    Dialog dialog = (Dialog) target;
                    dialog.dismiss();
                    return;
                }
            case 9:
                {
                    // Remove the last entered digit.
                    CashInVerifyBinding binding = (CashInVerifyBinding) target;
                    PinView pinView = binding.pinView;
                    // Works on the text as a String, so for "1234" the view is set to "123".
                    pinView.setText(StringUtils.dropLast(String.valueOf(pinView.getText()), 1));
                    return;
                }
            case 10:
                {
                    DashboardActivity activity = (DashboardActivity) target;
                    // Users without the SCAN_QR benefit get the KYC alert flow in place of the
                    // scanner; those who have it go straight to QrScannerActivity through the
                    // activity's launcher.
                    if (!activity.getDashboardViewModel().hasBenefit("SCAN_QR")) {
                        CoroutineScope scope = ViewModelKt.getViewModelScope(activity.getDashboardViewModel());
                        KycRepository kycRepository = activity.getSingletonService();
                        String message = activity.getResources().getString(R.string.progress_please_wait);
                        Dialog dialog = DialogUtils.createProgressDialog(activity, message, false);
                        // The progress dialog is shown before the coroutine starts and is handed
                        // to it together with the activity used as context.
                        dialog.show();
                        CoroutineBuilders.launch(scope, null, null, new KycAlertCoroutine(kycRepository, dialog, activity, null, null), 3, null);
                    } else {
                        activity.getQrScannerLauncher().launch(new Intent(activity, QrScannerActivity.class), null);
                    }
                    return;
                }
            case 11:
                {
                    HomeFragment fragment = (HomeFragment) target;
                    // Same pattern as case 10, gated on RECENT_TRANSACTION, and it uses the
                    // fragment's context and user view model; with the benefit it opens
                    // TransactionHistoryActivity.
                    if (!fragment.getUserViewModel().hasBenefit("RECENT_TRANSACTION")) {
                        Context context = fragment.requireContext();
                        CoroutineScope scope = ViewModelKt.getViewModelScope(fragment.getUserViewModel());
                        KycRepository kycRepository = fragment.getKycRepository();
                        String message = context.getResources().getString(R.string.progress_please_wait);
                        Dialog dialog = DialogUtils.createProgressDialog(context, message, false);
                        dialog.show();
                        CoroutineBuilders.launch(scope, null, null, new KycAlertCoroutine(kycRepository, dialog, context, null, null), 3, null);
                    } else {
                        FragmentActivity activity = fragment.requireActivity();
                        fragment.startActivity(new Intent(activity, TransactionHistoryActivity.class));
                    }
                    return;
                }
            case 12:
                {
                    BaseFragment fragment = (WebViewFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 13:
                {
                    BaseFragment fragment = (FavoriteFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 14:
                {
                    ProfileInformationFragment fragment = (ProfileInformationFragment) target;
                    fragment.getViewModel().submit();
                    return;
                }
            case 15:
                {
                    ContactUsFragment fragment = (ContactUsFragment) target;
                    // Goes up through the navigator directly instead of through
                    // BaseFragment.navigateBack.
                    NavigationUtils.findNavigator(fragment).navigateUp();
                    return;
                }
            case 16:
                {
                    BaseFragment fragment = (SelectQrFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 17:
                {
                    WeldeLinFragment fragment = (WeldeLinFragment) target;
                    // Navigates with the action built from the fixed value 2.
                    NavigationExtensions.navigate(fragment, new ToBriviNorAction(2));
                    return;
                }
            case 18:
                {
                    BaseFragment fragment = (BriviNorFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 19:
                {
                    KycGuideFragment fragment = (KycGuideFragment) target;
                    // Opens the language dialog with the "privacy" key.
                    fragment.showLanguageDialog("privacy");
                    return;
                }
            case 20:
                {
                    PersonalInformationFragment fragment = (PersonalInformationFragment) target;
                    fragment.onSubmitClicked();
                    return;
                }
            case 21:
                {
                    UpdateToStandardSuccessFragment fragment = (UpdateToStandardSuccessFragment) target;
                    Dialog dialog = fragment.getDialog();
                    // The dialog is dismissed before navigating, and false is passed to the
                    // standard-to-plus action.
                    dialog.dismiss();
                    NavigationExtensions.navigate(fragment, new ActionUpdateStandardToPlus(false));
                    return;
                }
            case 22:
                {
                    BaseFragment fragment = (AddressFormFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 23:
                {
                    BaseFragment fragment = (PrinovoSDKFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 24:
                {
                    BaseFragment fragment = (IdVerificationSelectionFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 25:
                {
                    Level2InstructionsFragment fragment = (Level2InstructionsFragment) target;
                    fragment.close();
                    return;
                }
            case 26:
                {
                    TalroRixFragment fragment = (TalroRixFragment) target;
                    fragment.submitForm();
                    return;
                }
            case 27:
                {
                    BaseFragment fragment = (TermsOfServiceFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 28:
                {
                    // Collect the ids of all listed notifications.
                    NotificationListFragment fragment = (NotificationListFragment) target;
                    NotificationListViewModel viewModel = fragment.getViewModel();
                    Iterable notifications = fragment.getViewModel().getNotifications().getValue();
                    // The computed size only sets the list's starting capacity; how many ids it
                    // holds comes from the loop.
                    int size = CollectionUtils.collectionSizeOrDefault(notifications, 10);
                    ArrayList<Integer> ids = new ArrayList<>(size);
                    for (Notification notification : (Iterable<Notification>) notifications) {
                        // Ids are added in the order the notifications are stored, so ids 4 and 7
                        // give [4, 7].
                        ids.add(Integer.valueOf(notification.getId()));
                    }
                    // Every listed id goes to the view model in one call, with false as the second
                    // argument.
                    viewModel.updateReadStatus(ids, false);
                    return;
                }
            default:
                {
                    // Restart the resend countdown and request a new code.
                    VerifyOtpFragment fragment = (VerifyOtpFragment) target;
                    FragmentVerifyOtpBinding binding = fragment.getBinding();
                    MaterialTextView tvResend = binding.tvResendOtp;
                    // The resend link is hidden and the timer label shown, so the user cannot ask
                    // again while the countdown runs.
                    DialogUtils.hideView(tvResend);
                    MaterialTextView tvResendTimer = binding.tvResendTimer;
                    DialogUtils.showView(tvResendTimer);
                    CountDownTimer countDownTimer = fragment.getResendTimer();
                    // Any earlier countdown is cancelled first, so an old timer does not keep
                    // ticking over the same views once the new one starts.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // CountDownTimer.start returns the timer itself, so the running timer is what
                    // gets stored for the next click to cancel.
                    fragment.setResendTimer(new ResendCountDownTimer(fragment).start());
                    // The OTP handler is called only after the views and timer are reset, and gets
                    // the fragment, its binding and its OTP view model.
                    fragment.getOperationHandler().onOtpFailed(fragment, fragment.getBinding(), fragment.getOtpViewModel());
                    return;
                }
        }
    }
}
