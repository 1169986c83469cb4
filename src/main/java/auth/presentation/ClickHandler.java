package auth.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;


import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.AuthActivity;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.walkthrough.WalkthroughFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.SuccessFragment;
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
import net.dorromex.kyc.presentation.level1.updatetostandardsuccess.UpdateToStandardSuccessFragment;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;
import net.dorromex.kyc.presentation.tos.TermsOfServiceFragment;
import net.dorromex.qr_scan.presentation.QrScannerActivity;
import net.dorromex.transaction_history.presentation.TransactionHistoryActivity;

import app.base.BaseFragment;
import app.util.CommonUtils;
import app.dialog.DialogUtils;
import app.kyc.repository.KycRepository;
import app.solretor.ActionUpdateStandardToPlus;
import auth.login.LoginViewModel;
import cashin.success.SuccessFragmentArgs;
import cashin.success.ActionSuccessFragmentToCashInFragment;
import prinovia.ToBriviNorAction;
import kyc.alert.KycAlertCoroutineKt;

public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                {
                    // Open the app's page in the configured store.
                    Context context = (AuthActivity) target;
                    String appStore = CoreConstants.INSTANCE.getAPP_STORE();
                    if ("PLAY_STORE".equals(appStore)) {
                        String playStoreUrl = CoreConstants.INSTANCE.getPLAY_STORE_URL();
                        Uri uri = Uri.parse(playStoreUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setPackage("com.android.vending");
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    }
                    String appStoreAgain = CoreConstants.INSTANCE.getAPP_STORE();
                    if ("APP_GALLERY".equals(appStoreAgain)) {
                        String appGalleryUrl = CoreConstants.INSTANCE.getAPP_GALLERY_URL();
                        Uri uri = Uri.parse(appGalleryUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setFlags(268435456);
                        context.startActivity(intent);
                    }
                    return;
                }
            case 1:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    LoginViewModel viewModel = fragment.getViewModel();
                    String mobileNumber = fragment.getMobileNumber();
                    // Shows the loading state and checks that the number has an account.
                    viewModel.checkUser(mobileNumber);
                    return;
                }
            case 2:
                {
                    AccountCreatedFragment fragment = (AccountCreatedFragment) target;
                    AuthViewModel viewModel = fragment.getViewModel();
                    Intent intent = fragment.requireActivity().getIntent();
                    viewModel.processAuthenticationSucceed(intent);
                    return;
                }
            case 3:
                {
                    SetupMpinFragment fragment = (SetupMpinFragment) target;
                    fragment.getWarningDialog().dismiss();
                    return;
                }
            case 4:
                {
                    WalkthroughFragment fragment = (WalkthroughFragment) target;
                    NavController navigator = NavHostFragment.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_login", false);
                    navigator.navigate(R.id.action_walkthroughFragment_to_registerMobileNumberFragment, bundle, null);
                    return;
                }
            case 5:
                {
                    BaseFragment fragment = (BankOptionsFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 6:
                {
                    SuccessFragment fragment = (SuccessFragment) target;
                    CashInChannel channel = fragment.getChannel();
                    BankActionResponse response = SuccessFragmentArgs.fromBundle(fragment.requireArguments()).getBankData();
                    CommonUtils.navigate(fragment, new ActionSuccessFragmentToCashInFragment(channel, 0, response));
                    return;
                }
            case 7:
                {
                    // The cash-in bank transaction summary screen.
                    BaseFragment fragment = (BaseFragment) target;
                    fragment.navigateBack();
                    return;
                }
            case 10:
                {
                    DashboardActivity activity = (DashboardActivity) target;
                    if (!activity.getDashboardViewModel().hasBenefit("SCAN_QR")) {
                        CoroutineScope scope = ViewModelKt.getViewModelScope(activity.getDashboardViewModel());
                        KycRepository kycRepository = activity.getSingletonService();
                        String message = activity.getResources().getString(R.string.progress_please_wait);
                        Dialog dialog = DialogUtils.createProgressDialog(activity, message, false);
                        dialog.show();
                        // The account dialog explains what the user's level allows.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> KycAlertCoroutineKt.showKycAlert(kycRepository, dialog, activity, () -> Unit.INSTANCE, continuation));
                    } else {
                        activity.getQrScannerLauncher().launch(new Intent(activity, QrScannerActivity.class), null);
                    }
                    return;
                }
            case 11:
                {
                    HomeFragment fragment = (HomeFragment) target;
                    if (!fragment.getUserViewModel().hasBenefit("RECENT_TRANSACTION")) {
                        Context context = fragment.requireContext();
                        CoroutineScope scope = ViewModelKt.getViewModelScope(fragment.getUserViewModel());
                        KycRepository kycRepository = fragment.getKycRepository();
                        String message = context.getResources().getString(R.string.progress_please_wait);
                        Dialog dialog = DialogUtils.createProgressDialog(context, message, false);
                        dialog.show();
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> KycAlertCoroutineKt.showKycAlert(kycRepository, dialog, context, () -> Unit.INSTANCE, continuation));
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
            case 15:
                {
                    ContactUsFragment fragment = (ContactUsFragment) target;
                    NavHostFragment.findNavController(fragment).navigateUp();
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
                    CommonUtils.navigate(fragment, new ToBriviNorAction(2));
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
                    // Asks which language to read the privacy policy in.
                    fragment.showLanguageDialog("privacy");
                    return;
                }
            case 21:
                {
                    UpdateToStandardSuccessFragment fragment = (UpdateToStandardSuccessFragment) target;
                    Dialog dialog = fragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    CommonUtils.navigate(fragment, new ActionUpdateStandardToPlus(false));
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
            case 27:
                {
                    BaseFragment fragment = (TermsOfServiceFragment) target;
                    fragment.navigateBack();
                    return;
                }
        }
    }
}
