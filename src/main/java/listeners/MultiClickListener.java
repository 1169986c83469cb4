package listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.billers.ui.BillerCategoryAdapter;
import app.cashin.CashInViewModel;
import app.ui.click_actions.ActionClickListener;
import app.ui.click_actions.PendingLoadWalletAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.lifecycle.ViewModelKt;

import coroutines.BuildersKt;
import app.dialog.DialogUtils;
import text.StringExtensions;
import app.imagepicker.listener.GalleryResultListener;
import app.ui.helpers.FormPresets;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.adapter2.MenuAdapter;
import merchants.list.MerchantListAdapter;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.cash_in.domain.PendingLoadWallet;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_out.domain.PendingTransaction;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.ViewType;
import net.dorromex.core.domain.FieldValidation;
import net.dorromex.core.domain.LinkedBankAccount;
import net.dorromex.core.domain.User;
import net.dorromex.dashboard.data.model.Merchant;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeTransactionListener;
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;
import net.dorromex.notification.domain.Notification;
import net.dorromex.pay_bills.domain.ReminderItem;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;
import net.dorromex.request_money.domain.Menu;
import net.dorromex.send_money.domain.SendMoneyChannel;
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment;
import net.dorromex.transaction_form.presentation.TransactionActivity;
import net.dorromex.transaction_history.domain.Transaction;
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider;

import app.notification.list.NotificationAdapter;
import cashout.pending.PendingTransactionViewHolder;
import app.promo.WeldeLinProviderAdapter;
import app.reminder.listeners.CreateEditReminderViewModel;
import app.kyc.listeners.ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment;
import transactionhistory.TransactionDetailsDialog;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.FormField;

/**
 * One click listener shared by many screens. kind picks the branch, and target and payload must
 * have the types that branch casts them to, or the cast throws ClassCastException. Any kind not
 * listed, including negatives, runs the gallery branch.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, then payload, then kind.
     */
    public MultiClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterMobileNumberFragment registerFragment = (RegisterMobileNumberFragment) this.target;
                String type = (String) this.payload;
                int registerDefault = RegisterMobileNumberFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(registerFragment, "this$0");
                Intrinsics.checkNotNullParameter(type, "$type");
                // The dialog is dismissed before navigating. If it was never assigned, the click
                // throws instead of navigating.
                Dialog termsDialog = registerFragment.getTermsDialog();
                if (termsDialog != null) {
                    termsDialog.dismiss();
                    // Navigation carries the fixed country code "PH" and the type captured when
                    // the listener was built.
                    CommonUtils.navigate(registerFragment, new RegisterTypeEvent("PH", type, true));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("termsDialog");
                    throw null;
                }
            case 2:
                CashInFragment cashInFragment = (CashInFragment) this.target;
                LinkedBankAccount account = (LinkedBankAccount) this.payload;
                int cashInDefault = CashInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
                Intrinsics.checkNotNullParameter(account, "$account");
                Dialog unlinkDialog = cashInFragment.getActiveDialog();
                if (unlinkDialog != null) {
                    unlinkDialog.dismiss();
                    // Channel "AB" unlinks in two steps, starting with an OTP request keyed by
                    // account number. Every other channel unlinks directly by id and bank code.
                    if (Intrinsics.areEqual(cashInFragment.getChannel().getCode(), "AB")) {
                        String accountId = account.getAccountNo();
                        // If the account number is null, the dialog still closes but nothing is
                        // requested.
                        if (accountId != null) {
                            CashInViewModel viewModel = cashInFragment.getViewModel();
                            Objects.requireNonNull(viewModel);
                            // Mask 3 leaves the first two optional launch arguments at their
                            // defaults. The coroutine runs in the view model's scope.
                            BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new RequestAllBankUnlinkOtpCoroutine(viewModel, accountId, null), 3, null);
                            return;
                        }
                        return;
                    }
                    CashInViewModel unlinkViewModel = cashInFragment.getViewModel();
                    // For example, an id of 42 is sent as "42".
                    String unlinkAccountId = String.valueOf(account.getId());
                    String bankCode = account.getCode();
                    Objects.requireNonNull(unlinkViewModel);
                    // A null bank code fails here, before any unlink request is launched.
                    Intrinsics.checkNotNullParameter(bankCode, "bankCode");
                    BuildersKt.launch$default(ViewModelKt.getViewModelScope(unlinkViewModel), null, null, new UnlinkBankAccountCoroutine(unlinkViewModel, unlinkAccountId, bankCode, null), 3, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("unlinkBankAccountDialog");
                throw null;
            case 5:
                // Unlike the other branches, nothing here is null-checked. The transaction goes to
                // the dialog as it is.
                HomeFragment homeFragment = (HomeFragment) this.target;
                Transaction transaction = (Transaction) this.payload;
                Context homeContext = homeFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(homeContext, "requireContext()");
                HomeTransactionListener transactionListener = new HomeTransactionListener(homeFragment);
                new TransactionDetailsDialog(homeContext, transaction, transactionListener).show();
                return;
            case 8:
                Context context = (Context) this.target;
                User user = (User) this.payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                // This relies on the shared static dialog having been assigned before this click.
                // Otherwise it throws.
                Dialog kycDialog = AppUtils.dialog;
                if (kycDialog != null) {
                    kycDialog.dismiss();
                    Intent intent = new Intent(context, KycActivity.class);
                    // A null user is treated as having submitted security questions.
                    intent.putExtra("bundle_kyc_flow", new KycFlow.Upgrade(user != null ? user.getSecurityQuestionsSubmitted() : true, false));
                    context.startActivity(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            case 14:
                MaterialToolbar toolbar = (MaterialToolbar) this.target;
                ComponentActivity transactionActivity = (TransactionActivity) this.payload;
                int activityState = TransactionActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(toolbar, "$this_apply");
                Intrinsics.checkNotNullParameter(transactionActivity, "this$0");
                Context toolbarContext = toolbar.getContext();
                Intrinsics.checkNotNullExpressionValue(toolbarContext, "context");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden using the clicked view before the activity call that
                // follows.
                FormPresets.hideKeyboard(toolbarContext, view);
                transactionActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                GalleryResultListener galleryListener = (GalleryResultListener) this.target;
                AlertDialog galleryDialog = (AlertDialog) this.payload;
                Intrinsics.checkNotNullParameter(galleryListener, "$listener");
                // The gallery choice is reported before the dialog closes.
                galleryListener.onResult(ImageProvider.GALLERY);
                galleryDialog.dismiss();
                return;
        }
    }
}
