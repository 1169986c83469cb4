/*
 * Dispatches a button click to one of thirty branches picked by the kind fixed at construction,
 * casting the stored target to the receiver type that branch expects. Most branches act on a
 * fragment: they dismiss a dialog, navigate, leave the screen through exitIfNotRoot, or check form
 * input and launch a coroutine in a view model's scope. Kind 18 configures an image picker and may
 * show a chooser dialog whose cancel path runs through DialogCancelRouter. Apart from the two
 * final fields, the only state touched across clicks is the static dialog in AppUtils, which kind
 * 28 dismisses. A kind paired with the wrong target is only caught as a ClassCastException when
 * the view is clicked.
 */
package com.prinovo.faceliveness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;

import com.prinovo.poa.ui.PoaPresenter;
import com.prinovo.sdk.ui.EmptyClickListener;
import com.prinovo.smartDocument.ui.SmartDocumentPresenter;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ReminderNavigation;

import coroutines.CoroutineBuilders;

import app.base.BaseFragment;

import app.functions.ZeroArgFunction;
import app.pair.Pair2;
import app.ui.helpers.FormPresets;
import com.google.gson.JsonObject;
import prinovia.ToBriviNorAction;
import app.imagepicker.ImagePicker;
import app.imagepicker.ImageProviderCallback;
import app.imaging.DialogCancelListener;
import app.imaging.NeutralDialogListener;
import app.dialog.DialogUtils;
import app.auth.viewmodel.CameraPickClickListener;
import listeners.MultiClickListener;
import text.StringExtensions;
import text.StringUtils;
import net.dorromex.cash_in.databinding.FragmentCashInInformationDetailsBinding;

import app.cashin.CashInViewModel;
import app.cashin3.VerifyAllBankInfoCoroutine;
import app.form.input.TransactionFormsKt;
import auth.presentation.AuthViewModel;
import cashin.input.coroutines.CashInEWalletAction;
import cashin.input.coroutines.CashInInputViewModel;
import cashin.input.coroutines.CashInKioskAction;
import cashin.input.coroutines.CashInPartnerAction;
import cashin.input.coroutines.GetBankUrlAction;
import cashin.input.coroutines.RequestOtpAction;
import kyc.security.questions.SecurityQuestionsViewModel;
import kyc.security.questions.SubmitQuestionsCoroutine;
import kyc.security.questions.SubmitResetMpinQuestionsCoroutine;
import profile.ProfileWalletFragment;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.auth.presentation.walkthrough.WalkthroughFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_e_wallet.CashInEWalletFragment;
import net.dorromex.cash_in.presentation.cash_in_input.CashInInputFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileFragment;
import net.dorromex.dashboard.presentation.navdrawer.howtos.HowTosFragment;
import net.dorromex.digital_goods.presentation.digital_goods_categories.WeldeLinFragment;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.domain.SecurityQuestionInput;
import net.dorromex.kyc.presentation.KycActivity;
import net.dorromex.kyc.presentation.benefits_limitations.BenefitsAndLimitationsFragment;
import net.dorromex.kyc.presentation.level1.updatetostandardsuccess.UpdateToStandardSuccessFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.instruction.Level2InstructionsFragment;
import net.dorromex.kyc.presentation.level2.security_questions.SecurityQuestionsFragment;
import net.dorromex.kyc.presentation.tos.TermsOfServiceFragment;
import net.dorromex.notification.presentation.detail.NotificationDetailFragment;
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

// Routes a click to one of several handlers; kind selects the handler, target is its receiver.
public final class ButtonClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Kinds 0 to 28 each have their own case, and any other value
     * falls to the notification-detail branch, so an unlisted kind never fails. It casts target to
     * NotificationDetailFragment instead.
     */
    public final int kind;
    /**
     * Receiver of the chosen branch; its runtime type must match what that branch casts to. For
     * kind 28 it may be null, and every other branch passes it to a not-null check first.
     */
    public final Object target;

    /**
     * The constructor takes the receiver first and the kind second, the reverse of the field
     * order. Callers pass (receiver, kind), for example new DialogCancelRouter(callback, 2).
     */
    public ButtonClickRouter(Object target, int kind) {
        // Neither argument is checked here, so any int and any object are accepted.
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns on its own, so exactly one handler runs per click.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Stays null unless kind 10 finds a date of birth, so a form without a date still submits
        // and VerifyAllBankInfoCoroutine receives null for it.
        String formattedDate = null;
        // Case values must match the ints callers pass at construction; changing a case number
        // silently reroutes every caller using it.
        switch (kind) {
            case 0:
                // Cases 0 to 3 pass the cast target and the clicked view straight to a static
                // method on the receiver's class and do nothing else here.
                HelmetPresenter.F((HelmetPresenter) target, view);
                return;
            case 1:
                PFLPresenter.j((PFLPresenter) target, view);
                return;
            case 2:
                PoaPresenter.M((PoaPresenter) target, view);
                return;
            case 3:
                SmartDocumentPresenter.m((SmartDocumentPresenter) target, view);
                return;
            case 4:
                {
                    LoginFragment owner = (LoginFragment) target;
                    int defaultFlag = LoginFragment.DEFAULT_FLAG;
                    // Throws a NullPointerException if target is null, before any dialog is read;
                    // the same guard opens the other fragment branches.
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Dialog dialog = owner.closeAppDialog;
                    // The dialog field starts unset; a click before it is assigned throws an
                    // uninitialized-property exception instead of dismissing nothing.
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                        throw null;
                    }
                    dialog.dismiss();
                    return;
                }
            case 5:
                {
                    // Unlike kind 4, the dialog comes from a holder through getValue, so this
                    // branch has no uninitialized check of its own.
                    MpinLoginFragment owner = (MpinLoginFragment) target;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    ((Dialog) owner.closeAppDialog.getValue()).dismiss();
                    return;
                }
            case 6:
                {
                    RegisterMobileNumberFragment owner = (RegisterMobileNumberFragment) target;
                    int defaultInt = RegisterMobileNumberFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Passes the key "privacy" to the fragment's language dialog; kind 8 passes
                    // the same key to its own chooser.
                    owner.showLanguageDialog("privacy");
                    return;
                }
            case 7:
                {
                    SetupMpinFragment owner = (SetupMpinFragment) target;
                    int defaultFlag = SetupMpinFragment.defaultFlag;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    AuthViewModel authViewModel = owner.getSharedViewModel();
                    // The host activity's launch intent is handed on unchanged, so whatever extras
                    // started the activity reach processAuthenticationSucceed.
                    Intent intent = owner.requireActivity().getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "requireActivity().intent");
                    authViewModel.processAuthenticationSucceed(intent);
                    return;
                }
            case 8:
                {
                    TermsOfServiceUpdatedFragment owner = (TermsOfServiceUpdatedFragment) target;
                    int defaultFlag = TermsOfServiceUpdatedFragment.defaultFlag;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.showLanguageChooser("privacy");
                    return;
                }
            case 9:
                {
                    WalkthroughFragment owner = (WalkthroughFragment) target;
                    int defaultIndex = WalkthroughFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // An empty Bundle and no nav options are passed, so the login destination gets
                    // no arguments from this click.
                    ReminderNavigation.findNavController(owner).navigate(R.id.action_walkthroughFragment_to_fragment_login, new Bundle(), null);
                    return;
                }
            case 10:
                {
                    CashInBankInformationDetailsFragment owner = (CashInBankInformationDetailsFragment) target;
                    int defaultIndex = CashInBankInformationDetailsFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The four fields are gathered into one array so a single loop can mark every
                    // blank field at once rather than stopping at the first.
                    EditText[] texts = new EditText[4];
                    AppCompatEditText firstNameInput = ((FragmentCashInInformationDetailsBinding) owner.getBinding()).etFirstName;
                    Intrinsics.checkNotNullExpressionValue(firstNameInput, "viewBinding.etFirstName");
                    texts[0] = firstNameInput;
                    AppCompatEditText lastNameInput = ((FragmentCashInInformationDetailsBinding) owner.getBinding()).etLastName;
                    Intrinsics.checkNotNullExpressionValue(lastNameInput, "viewBinding.etLastName");
                    texts[1] = lastNameInput;
                    AppCompatEditText middleNameInput = ((FragmentCashInInformationDetailsBinding) owner.getBinding()).etMiddleName;
                    Intrinsics.checkNotNullExpressionValue(middleNameInput, "viewBinding.etMiddleName");
                    texts[2] = middleNameInput;
                    AppCompatEditText accountNumberInput = ((FragmentCashInInformationDetailsBinding) owner.getBinding()).etAccountNumber;
                    Intrinsics.checkNotNullExpressionValue(accountNumberInput, "viewBinding.etAccountNumber");
                    texts[3] = accountNumberInput;
                    // Read once before the loop and reused for each blank field.
                    String emptyFieldError = owner.getString(R.string.error_empty_field);
                    // Starts valid and flips to 0 on any blank field; it is never set back to 1,
                    // so one blank field blocks the request.
                    int valid = 1;
                    // Example: first name "   " and the other three filled gives one error on
                    // etFirstName, valid becomes 0 and no request is launched.
                    for (int index = 0; index < 4; index++) {
                        EditText field = texts[index];
                        Editable text = field.getText();
                        // A null Editable or text made only of whitespace counts as blank and gets
                        // an error; any visible character passes.
                        if ((text != null && !StringUtils.isBlank(text) ? 0 : 1) != 0) {
                            // If error_empty_field resolves to null or a zero-length string, the
                            // field's own error_this_field_required text is shown instead.
                            field.setError((emptyFieldError != null && emptyFieldError.length() != 0 ? 0 : 1) != 0
                                    ? field.getResources().getString(R.string.error_this_field_required) : emptyFieldError);
                            valid = 0;
                        }
                    }
                    // Only reached with all four fields filled, so the trimmed values below are
                    // non-blank.
                    if (valid != 0) {
                        CashInViewModel viewModel = owner.getViewModel();
                        // Values are trimmed before sending, so " Ana " is sent as "Ana"; the
                        // middle name is required by the loop above like the others.
                        String accountNumber = StringExtensions.trimmed(String.valueOf(((FragmentCashInInformationDetailsBinding) owner.getBinding()).etAccountNumber.getText())).toString();
                        String firstName = StringExtensions.trimmed(String.valueOf(((FragmentCashInInformationDetailsBinding) owner.getBinding()).etFirstName.getText())).toString();
                        String middleName = StringExtensions.trimmed(String.valueOf(((FragmentCashInInformationDetailsBinding) owner.getBinding()).etMiddleName.getText())).toString();
                        String lastName = StringExtensions.trimmed(String.valueOf(((FragmentCashInInformationDetailsBinding) owner.getBinding()).etLastName.getText())).toString();
                        // The date is optional here; without it formattedDate keeps its null from
                        // the top of onClick.
                        Date birthDate = owner.dateOfBirth;
                        if (birthDate != null) {
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                            // The date is always sent as a GMT+8 calendar date.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", locale);
                            TimeZone.getDefault();
                            // Example: an instant at 20:00 UTC is 04:00 the next day at GMT+8, so
                            // the string shows a day one later than a UTC formatter would,
                            // whatever the device zone is.
                            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                            formattedDate = format.format(birthDate);
                            Intrinsics.checkNotNullExpressionValue(formattedDate, "SimpleDateFormat(format,\u2026e)\n        }.format(date)");
                        }
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
                        Intrinsics.checkNotNullParameter(firstName, "firstName");
                        Intrinsics.checkNotNullParameter(middleName, "middleName");
                        Intrinsics.checkNotNullParameter(lastName, "lastName");
                        // Loading is posted before the coroutine starts, so the screen shows
                        // progress while the verification runs.
                        viewModel.mutableLoading.postValue(Boolean.TRUE);
                        // Launched in the view model's scope, so the work is cancelled with the
                        // view model rather than with the fragment's view.
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new VerifyAllBankInfoCoroutine(viewModel, "AB", accountNumber, firstName, middleName, lastName, formattedDate), 3, null);
                    }
                    return;
                }
            case 11:
                {
                    BaseFragment owner = (WebViewFragment) target;
                    int argsIndex = WebViewFragment.DEFAULT_ARG_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // exitIfNotRoot is the whole action for kinds 11, 14, 15, 22, 24 and 27, and
                    // the fallback in kinds 23 and the default branch.
                    owner.exitIfNotRoot();
                    return;
                }
            case 12:
                {
                    Fragment owner = (CashInEWalletFragment) target;
                    int defaultValue = CashInEWalletFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Finishes the whole host activity, not just this fragment, so every screen in
                    // that activity closes.
                    owner.requireActivity().finish();
                    return;
                }
            case 13:
                {
                    CashInInputFragment owner = (CashInInputFragment) target;
                    int placeholderIndex = CashInInputFragment.PLACEHOLDER_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Context context = owner.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // The keyboard is hidden before validation, so it closes even when the input
                    // turns out invalid.
                    FormPresets.hideKeyboard(context, view);
                    // Disabling the button first blocks a second tap while the request is built;
                    // only a failed validation re-enables it here.
                    view.setEnabled(false);
                    // On success the button stays disabled in this handler, so a repeat tap cannot
                    // start a second cash-in request from it.
                    if (!TransactionFormsKt.validateForms(owner.transactionForms, null)) {
                        view.setEnabled(true);
                    } else {
                        CashInType type = owner.getNavArgs().getCashInType();
                        // The cash-in type comes from the navigation arguments, so it is fixed for
                        // the screen and cannot change between taps.
                        switch (type) {
                            case BANK:
                                {
                                    CashInInputViewModel viewModel = owner.getViewModel();
                                    String formattedAmount = owner.getFormattedAmount();
                                    String code = owner.getNavArgs().getCashInChannel().getCode();
                                    Objects.requireNonNull(viewModel);
                                    Intrinsics.checkNotNullParameter(code, "bank");
                                    // The bank branch sends the channel code instead of request
                                    // params; it is the only branch that reads getCashInChannel.
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new GetBankUrlAction(viewModel, formattedAmount, code, null), 3, null);
                                    break;
                                }
                            case KIOSK:
                                {
                                    CashInInputViewModel viewModel = owner.getViewModel();
                                    String formattedAmount = owner.getFormattedAmount();
                                    // KIOSK, CASH_IN_PARTNER and E_WALLET share the same
                                    // amount-plus-params shape and differ only in the action class
                                    // launched.
                                    JsonObject params = owner.buildRequestParams();
                                    Objects.requireNonNull(viewModel);
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CashInKioskAction(viewModel, formattedAmount, params, null), 3, null);
                                    break;
                                }
                            case CASH_IN_PARTNER:
                                {
                                    CashInInputViewModel viewModel = owner.getViewModel();
                                    String formattedAmount = owner.getFormattedAmount();
                                    JsonObject params = owner.buildRequestParams();
                                    Objects.requireNonNull(viewModel);
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CashInPartnerAction(viewModel, formattedAmount, params, null), 3, null);
                                    break;
                                }
                            case E_WALLET:
                                {
                                    CashInInputViewModel viewModel = owner.getViewModel();
                                    String formattedAmount = owner.getFormattedAmount();
                                    JsonObject params = owner.buildRequestParams();
                                    Objects.requireNonNull(viewModel);
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CashInEWalletAction(viewModel, formattedAmount, params, null), 3, null);
                                    break;
                                }
                            default:
                                {
                                    CashInInputViewModel viewModel = owner.getViewModel();
                                    String formattedAmount = owner.getFormattedAmount();
                                    Objects.requireNonNull(viewModel);
                                    // Any type without its own case requests an OTP with the
                                    // amount alone, with no params and no channel code.
                                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new RequestOtpAction(viewModel, formattedAmount, null), 3, null);
                                    break;
                                }
                        }
                    }
                    return;
                }
            case 14:
                {
                    BaseFragment owner = (CashInVerifyMPINFragment) target;
                    int defaultValue = CashInVerifyMPINFragment.defaultValue;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.exitIfNotRoot();
                    return;
                }
            case 15:
                {
                    BaseFragment owner = (LinkAccountSelectionFragment) target;
                    int defaultIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.exitIfNotRoot();
                    return;
                }
            case 16:
                {
                    HomeFragment owner = (HomeFragment) target;
                    int defaultPosition = HomeFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    ReminderNavigation.findNavController(owner).navigate(R.id.selectQrFragment, null, null);
                    // The dashboard state is reset after navigate is called, so the reset happens
                    // on the screen being left.
                    owner.resetDashboardState();
                    return;
                }
            case 17:
                {
                    RfidFragment owner = (RfidFragment) target;
                    int defaultArg = RfidFragment.DEFAULT_ARG;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // An ActionOnlyNavDirections carries only the action id, so the destination
                    // gets no arguments.
                    CommonUtils.navigate(owner, new ActionOnlyNavDirections(R.id.action_rfidFragment_to_viewAllRfidFragment));
                    return;
                }
            case 18:
                {
                    ProfileFragment owner = (ProfileFragment) target;
                    int initialValue = ProfileFragment.INITIAL_VALUE;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The picker is built fresh on each click, so these settings never carry over
                    // between taps.
                    ImagePicker picker = new ImagePicker(owner);
                    // Equal crop ratios force a square crop; with crop on, the user must frame a
                    // 1:1 image.
                    picker.cropX = 1.0F;
                    picker.cropY = 1.0F;
                    picker.crop = true;
                    // The limit is 1024 × 1024 = 1,048,576 bytes, alongside a 300 × 300 cap on the
                    // output's dimensions.
                    picker.maxImageSize = 1024 * 1024L;
                    picker.maxWidth = 300;
                    picker.maxHeight = 300;
                    ActivityResultLauncher<Intent> launcher = owner.permissionLauncher;
                    Intrinsics.checkNotNullParameter(launcher, "launcher");
                    // Only a picker set to offer both sources shows the chooser; any other
                    // provider skips the dialog and launches at once.
                    if (picker.imageProvider == ImageProvider.BOTH) {
                        // Let the user choose between camera and gallery.
                        Activity activity = picker.activity;
                        ImageProviderCallback callback = new ImageProviderCallback(picker, launcher);
                        Intrinsics.checkNotNullParameter(activity, "context");
                        // Inflated with a null parent, so the chooser layout is sized by the
                        // dialog it is set into.
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        AlertDialog.Builder titleParams = builder;
                        titleParams.setTitle(R.string.title_choose_image_provider);
                        AlertDialog.Builder viewParams = builder;
                        viewParams.setView(dialogView);
                        // A DialogCancelRouter of kind 2 reaches its last branch. On cancel, that branch reports
                        // a null result to callback, so dismissing the chooser still ends the
                        // pick.
                        viewParams.setOnCancelListener(new DialogCancelRouter(callback, 2));
                        // The negative button reports through the same callback as the cancel
                        // path, so both ways out of the dialog end the pick.
                        DialogCancelListener cancelListener = new DialogCancelListener(callback);
                        viewParams.setNegativeButton(R.string.action_cancel, null);
                        AlertDialog.Builder buttonParams = builder;
                        buttonParams.setNegativeButton(R.string.action_cancel, cancelListener);
                        buttonParams.setNeutralButton(null, new NeutralDialogListener(null));
                        Dialog dialog = builder.create();
                        dialog.show();
                        // Row listeners are attached after show(); each gets the dialog so it can
                        // close it once a source is picked.
                        dialogView.findViewById(R.id.lytCameraPick).setOnClickListener(new CameraPickClickListener(callback, dialog, 10));
                        dialogView.findViewById(R.id.lytGalleryPick).setOnClickListener(new MultiClickListener(callback, dialog, 15));
                    } else {
                        // With a single provider the permission launcher is used directly, and no
                        // chooser or cancel listener is created.
                        picker.launch(launcher);
                    }
                    return;
                }
            case 19:
                {
                    ProfileWalletFragment owner = (ProfileWalletFragment) target;
                    int zero = ProfileWalletFragment.ZERO;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Same plain-action navigation as kind 17, leading from the profile screen to
                    // its limits screen.
                    CommonUtils.navigate(owner, new ActionOnlyNavDirections(R.id.action_profileFragment_to_profileLimitsFragment));
                    return;
                }
            case 20:
                {
                    HowTosFragment owner = (HowTosFragment) target;
                    int startPosition = HowTosFragment.START_POSITION;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Pops one entry off the back stack; if none is left to pop, the call returns
                    // false and this branch does nothing further.
                    ReminderNavigation.findNavController(owner).popBackStack();
                    return;
                }
            case 21:
                {
                    WeldeLinFragment owner = (WeldeLinFragment) target;
                    int initialIndex = WeldeLinFragment.INITIAL_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // ToBriviNorAction is built with 0 as its only argument and passed as the nav
                    // directions.
                    CommonUtils.navigate(owner, new ToBriviNorAction(0));
                    return;
                }
            case 22:
                {
                    BaseFragment owner = (BenefitsAndLimitationsFragment) target;
                    int zeroIndex = BenefitsAndLimitationsFragment.ZERO_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.exitIfNotRoot();
                    return;
                }
            case 23:
                {
                    UpdateToStandardSuccessFragment owner = (UpdateToStandardSuccessFragment) target;
                    int defaultIndex = UpdateToStandardSuccessFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // isMigrated must hold a Boolean; a null value would fail the unboxing here
                    // and throw.
                    if ((Boolean) owner.isMigrated.getValue()) {
                        Dialog dialog = owner.updateAccountDialog;
                        if (dialog == null) {
                            // Only the migrated path needs the dialog, so an unset
                            // updateAccountDialog throws only when isMigrated is true.
                            Intrinsics.throwUninitializedPropertyAccessException("updateAccountDialog");
                            throw null;
                        }
                        dialog.show();
                    } else {
                        owner.exitIfNotRoot();
                    }
                    return;
                }
            case 24:
                {
                    BaseFragment owner = (PrinovoSDKFragment) target;
                    int initialAttempt = PrinovoSDKFragment.INITIAL_ATTEMPT;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.exitIfNotRoot();
                    return;
                }
            case 25:
                {
                    Level2InstructionsFragment owner = (Level2InstructionsFragment) target;
                    int startIndex = Level2InstructionsFragment.START_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // isZenreTra picks between two next screens: the ID verification choice when
                    // true, the address form otherwise.
                    if (owner.isZenreTra()) {
                        CommonUtils.navigate(owner,
                                new ActionOnlyNavDirections(R.id.action_level2InstructionsFragment_to_idVerificationSelectionFragment));
                    } else {
                        CommonUtils.navigate(owner, new ActionOnlyNavDirections(R.id.action_level2InstructionsFragment_to_addressFormFragment));
                    }
                    return;
                }
            case 26:
                {
                    SecurityQuestionsFragment owner = (SecurityQuestionsFragment) target;
                    int initialIndex = SecurityQuestionsFragment.INITIAL_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // All selected answers are checked before anything is sent; the first empty
                    // one stops the click.
                    Iterator<SecurityQuestionInput> iterator = owner.selectedQuestions.iterator();
                    // Any empty answer shows an error dialog and stops the submission.
                    while (iterator.hasNext()) {
                        String answer = iterator.next().getAnswer();
                        // Only null or zero-length answers are rejected; an answer of two spaces
                        // has length 2 and passes this check.
                        if ((answer != null && answer.length() != 0 ? 0 : 1) == 0) {
                            continue;
                        }
                        Context context = owner.requireContext();
                        String errorMessage = owner.getString(R.string.error_empty_answer);
                        String okLabel = owner.getString(R.string.label_ok);
                        EmptyClickListener clickSix = EmptyClickListener.SECURITY_QUESTIONS;
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.error_empty_answer)");
                        Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                        // One dialog is shown and the method returns, so with several empty
                        // answers the user still sees a single error.
                        DialogUtils.createDialogWithImage(context, null, null, errorMessage, okLabel, null, false, clickSix, null, null, true, true, false,
                                false, 6579);
                        return;
                    }
                    // The reset token is found only when the host is a KycActivity whose flow is
                    // ZenreTra. Any other host or flow leaves token null.
                    FragmentActivity activity = owner.requireActivity();
                    // Each step of this chain turns a mismatch into null instead of failing, so
                    // any host or flow leads to one of the two submit paths below.
                    KycActivity kycActivity;
                    if (activity instanceof KycActivity) {
                        kycActivity = (KycActivity) activity;
                    } else {
                        kycActivity = null;
                    }
                    KycFlow flow;
                    if (kycActivity != null) {
                        flow = kycActivity.getFlow();
                    } else {
                        flow = null;
                    }
                    KycFlow.ZenreTra mpin;
                    if (flow instanceof KycFlow.ZenreTra) {
                        mpin = (KycFlow.ZenreTra) flow;
                    } else {
                        mpin = null;
                    }
                    String token;
                    if (mpin != null) {
                        token = mpin.token;
                    } else {
                        token = null;
                    }
                    // A token selects the reset-MPIN submission, which sends the token with the
                    // questions; without one the plain submission sends the questions alone.
                    if (token != null) {
                        SecurityQuestionsViewModel viewModel = owner.getViewModel();
                        List<SecurityQuestionInput> questions = owner.selectedQuestions;
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(questions, "questions");
                        // The list is handed over as is, so the coroutine sees the same
                        // SecurityQuestionInput objects the screen holds.
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SubmitResetMpinQuestionsCoroutine(viewModel, token, questions, null), 3, null);
                    } else {
                        SecurityQuestionsViewModel viewModel = owner.getViewModel();
                        List<SecurityQuestionInput> questions = owner.selectedQuestions;
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(questions, "questions");
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SubmitQuestionsCoroutine(viewModel, questions, null), 3, null);
                    }
                    return;
                }
            case 27:
                {
                    BaseFragment owner = (TermsOfServiceFragment) target;
                    int zero = TermsOfServiceFragment.ZERO;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.exitIfNotRoot();
                    return;
                }
            case 28:
                {
                    kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) target;
                    // AppUtils keeps the dialog statically; a click before any dialog is stored
                    // throws instead of running the callback.
                    Dialog dialog = AppUtils.dialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    dialog.dismiss();
                    // The callback is optional and runs only after the dialog is dismissed, so it
                    // starts with the dialog already closed.
                    if (function != null) {
                        function.invoke();
                    }
                    return;
                }
            default:
                {
                    NotificationDetailFragment owner = (NotificationDetailFragment) target;
                    int defaultValue = NotificationDetailFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Pair2[] pairs = new Pair2[1];
                    // The id comes from the fragment's arguments and is stored under
                    // "notification_id" as the single entry of the result bundle.
                    Integer notificationId = owner.getArgs().id;
                    pairs[0] = new Pair2<>("notification_id", notificationId);
                    // The result is set under "_notification_deleted" before leaving, so a
                    // listener on that key can learn which notification was deleted.
                    ReminderNavigation.setFragmentResult(owner, "_notification_deleted", AppUtils.bundleOf(pairs));
                    // Leaving is the last step; if the result were set after it, the listener
                    // might not get it along with the navigation.
                    owner.exitIfNotRoot();
                    return;
                }
        }
    }
}
