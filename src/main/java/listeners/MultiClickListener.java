/*
 * Dispatches a view click to one of sixteen actions, selected by the kind fixed at construction.
 * Each action works on a target object and a payload whose concrete types depend on kind. The
 * actions include dismissing a dialog and then navigating or launching a view-model coroutine,
 * forwarding a list item to an adapter callback, and building transaction form fields from a
 * receiving partner before starting TransactionActivity. Callers must pair kind with matching
 * target and payload types, because each branch casts them without checking. Kinds 0, 1, 2 and 8
 * also need their dialog to be assigned before the click, or the branch throws.
 */
package listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.billers.ui.BillerCategoryAdapter;
import app.cashin.CashInViewModel;
import app.cashin.RequestAllBankUnlinkOtpCoroutine;
import app.cashin.UnlinkBankAccountCoroutine;
import app.ui.click_actions.ActionClickListener;
import app.ui.click_actions.PendingLoadWalletAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.lifecycle.ViewModelKt;

import coroutines.BuildersKt;
import coroutines.CoroutineBuilders;
import androidx.lifecycle.ViewModelKt;
import app.notification.list.NotificationItemListener;
import app.dialog.DialogUtils;
import extensions.StringExtensions;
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
import net.dorromex.send_money.domain.SendMoneyChannelKt;
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment;
import net.dorromex.transaction_form.presentation.TransactionActivity;
import net.dorromex.transaction_history.domain.Transaction;
import net.dorromex.ui_lib.views.imagepicker.constant.ImageProvider;

import app.notification.list.NotificationAdapter;
import cashout.pending.PendingTransactionViewHolder;
import app.promo.WeldeLinProviderAdapter;
import app.reminder.listeners.CreateEditReminderViewModel;
import app.reminder.listeners.DeleteReminderCoroutine;
import app.kyc.listeners.ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment;
import transactionhistory.TransactionDetailsDialog;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.FormField;

/**
 * Each instance is bound to one action; the same class serves many unrelated screens, told apart
 * only by kind.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; kinds 0 to 14 have their own cases and any other value runs the
     * gallery action.
     */
    public final int kind;
    /**
     * The object the action runs on, such as a fragment, adapter, view holder, context or toolbar;
     * it is cast in each branch.
     */
    public final Object target;
    /**
     * Extra data for the action, such as a list item, account, user or dialog; case 8 accepts null
     * here, and the other branches use it without a null guard.
     */
    public final Object payload;

    /**
     * The arguments come in the order target, payload, kind, which differs from the field order.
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
                // A null dialog means it was never assigned, and the else branch reports that as
                // an uninitialized-property error instead of a NullPointerException.
                Dialog termsDialog = registerFragment.termsDialog;
                if (termsDialog != null) {
                    termsDialog.dismiss();
                    // The dialog is dismissed before navigating, so it does not stay attached to
                    // the fragment that is being left.
                    CommonUtils.navigate(registerFragment, new RegisterTypeEvent("PH", type, true));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("termsDialog");
                    // Never reached, because the call above always throws; it only ends the branch
                    // without a return.
                    throw null;
                }
            case 1:
                TermsOfServiceUpdatedFragment termsFragment = (TermsOfServiceUpdatedFragment) this.target;
                String termsType = (String) this.payload;
                int termsDefault = TermsOfServiceUpdatedFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(termsFragment, "this$0");
                Intrinsics.checkNotNullParameter(termsType, "$type");
                Dialog tosDialog = termsFragment.termsDialog;
                if (tosDialog != null) {
                    tosDialog.dismiss();
                    // Same pattern as case 0, but it leaves the updated-terms screen for the
                    // terms-of-service destination with the same "PH" and type arguments.
                    CommonUtils.navigate(termsFragment, new ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment("PH", termsType, true));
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
                // The dialog that asked the user to confirm the unlink; it is dismissed first so
                // it cannot be tapped again while the request runs.
                Dialog unlinkDialog = cashInFragment.getActiveDialog();
                if (unlinkDialog != null) {
                    unlinkDialog.dismiss();
                    // Channel "AB" unlinks through an OTP request keyed by the account number; a
                    // missing account number ends the click with no request sent.
                    if (Intrinsics.areEqual(cashInFragment.getChannel().getCode(), "AB")) {
                        String accountId = account.getAccountNo();
                        if (accountId != null) {
                            CashInViewModel viewModel = cashInFragment.getViewModel();
                            Objects.requireNonNull(viewModel);
                            // The coroutine runs in the view model's scope, so it is cancelled
                            // when the view model is cleared rather than when the fragment's view
                            // goes away.
                            CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new RequestAllBankUnlinkOtpCoroutine(viewModel, accountId, null), 3, null);
                            return;
                        }
                        return;
                    }
                    CashInViewModel unlinkViewModel = cashInFragment.getViewModel();
                    // Every other channel unlinks directly by the account id, converted to a
                    // string, together with the bank code.
                    String unlinkAccountId = String.valueOf(account.getId());
                    String bankCode = account.getCode();
                    Objects.requireNonNull(unlinkViewModel);
                    Intrinsics.checkNotNullParameter(bankCode, "bankCode");
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(unlinkViewModel), null, null, new UnlinkBankAccountCoroutine(unlinkViewModel, unlinkAccountId, bankCode, null), 3, null);
                    return;
                }
                // Reached only when no active dialog exists, which is treated as an uninitialized
                // dialog.
                Intrinsics.throwUninitializedPropertyAccessException("unlinkBankAccountDialog");
                throw null;
            case 3:
                PendingLoadWalletAdapter pendingLoadAdapter = (PendingLoadWalletAdapter) this.target;
                PendingLoadWallet item = (PendingLoadWallet) this.payload;
                Intrinsics.checkNotNullParameter(pendingLoadAdapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The adapter owns the click behaviour; this listener only hands it the bound
                // item.
                pendingLoadAdapter.onItemClick.invoke(item);
                return;
            case 4:
                PendingTransactionViewHolder pendingHolder = (PendingTransactionViewHolder) this.target;
                PendingTransaction pendingItem = (PendingTransaction) this.payload;
                Intrinsics.checkNotNullParameter(pendingHolder, "this$0");
                Intrinsics.checkNotNullParameter(pendingItem, "$item");
                // The view holder's callback receives the pending transaction captured when the
                // listener was created.
                pendingHolder.clickListener.invoke(pendingItem);
                return;
            case 5:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Transaction transaction = (Transaction) this.payload;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context homeContext = homeFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(homeContext, "requireContext()");
                HomeTransactionListener transactionListener = new HomeTransactionListener(homeFragment);
                // The details dialog gets the clicked transaction and a listener wrapping the home
                // fragment, so actions inside the dialog can reach the fragment.
                new TransactionDetailsDialog(homeContext, transaction, transactionListener).show();
                return;
            case 6:
                MerchantListAdapter merchantAdapter = (MerchantListAdapter) this.target;
                Merchant data = (Merchant) this.payload;
                Intrinsics.checkNotNullParameter(merchantAdapter, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                // getMerchants returns the adapter's item callback, which is invoked with the
                // merchant bound to the clicked row.
                merchantAdapter.getMerchants().invoke(data);
                return;
            case 7:
                WeldeLinProviderAdapter providerAdapter = (WeldeLinProviderAdapter) this.target;
                BuyWeldeLinProvider provider = (BuyWeldeLinProvider) this.payload;
                Intrinsics.checkNotNullParameter(providerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(provider, "$item");
                providerAdapter.getProviders().invoke(provider);
                return;
            case 8:
                Context context = (Context) this.target;
                User user = (User) this.payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                // A shared dialog held in AppUtils; it must have been assigned before this click,
                // or the branch throws.
                Dialog kycDialog = AppUtils.dialog;
                if (kycDialog != null) {
                    kycDialog.dismiss();
                    Intent intent = new Intent(context, KycActivity.class);
                    // With no user the first KycFlow.Upgrade flag defaults to true; otherwise it
                    // carries the user's security-questions-submitted value, and the second flag
                    // is always false.
                    intent.putExtra("bundle_kyc_flow", new KycFlow.Upgrade(user != null ? user.getSecurityQuestionsSubmitted() : true, false));
                    context.startActivity(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            case 9:
                NotificationAdapter notificationAdapter = (NotificationAdapter) this.target;
                Notification notification = (Notification) this.payload;
                Intrinsics.checkNotNullParameter(notificationAdapter, "this$0");
                Intrinsics.checkNotNullParameter(notification, "$item");
                NotificationItemListener itemListener = notificationAdapter.getItemListener();
                if (itemListener != null) {
                    // The position is found with indexOf on the adapter's current list, so an item
                    // no longer in the list is reported as -1; with no listener set the click does
                    // nothing.
                    itemListener.onItemClick(notification, notificationAdapter.getCurrentList().indexOf(notification), view);
                    return;
                }
                return;
            case 10:
                BillerCategoryAdapter adapter = (BillerCategoryAdapter) this.target;
                BillerCategoryAdapter.BillerCategoryHolder holder = (BillerCategoryAdapter.BillerCategoryHolder) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The position is read at click time rather than bind time, so it follows later
                // moves; NO_POSITION, seen while an update is pending, skips the callback.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.listener.invoke(adapter.items.get(position));
                }
                return;
            case 11:
                CreateEditReminderFragment reminderFragment = (CreateEditReminderFragment) this.target;
                ReminderItem reminder = (ReminderItem) this.payload;
                int reminderDefault = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(reminderFragment, "this$0");
                CreateEditReminderViewModel reminderViewModel = reminderFragment.getViewModel();
                int reminderId = reminder.getId();
                // The loading flag is posted before the delete starts, so progress appears at
                // once; postValue can be called from any thread.
                reminderViewModel.loading.postValue(Boolean.TRUE);
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(reminderViewModel), null, null, new DeleteReminderCoroutine(reminderViewModel, reminderId, null), 3, null);
                return;
            case 12:
                MenuAdapter menuAdapter = (MenuAdapter) this.target;
                Menu menuItem = (Menu) this.payload;
                Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "$item");
                menuAdapter.onMenuClick.invoke(menuItem);
                return;
            case 13:
                ViewAllReceivingPartnersFragment partnersFragment = (ViewAllReceivingPartnersFragment) this.target;
                SendMoneyChannel receivingPartner = (SendMoneyChannel) this.payload;
                Intrinsics.checkNotNullParameter(partnersFragment, "this$0");
                Intrinsics.checkNotNullParameter(receivingPartner, "$receivingPartner");
                // Collects the form fields that will be packed into the merchant sent to
                // TransactionActivity.
                ArrayList arrayList = new ArrayList();
                // When adding an account, the partner's enrollment parameters build the form;
                // otherwise its regular parameters do.
                if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                    String serviceName = partnersFragment.getArgs().serviceName;
                    String serviceMessage = "serviceName:" + serviceName;
                    Intrinsics.checkNotNullParameter(serviceMessage, "msg");
                    Log.d("ViewAllReceivingPartnersFragment", "Dev_debug:" + serviceMessage);
                    SendMoneyChannelKt.remittanceFormat(receivingPartner);
                    if (!receivingPartner.getEnrollParameters().isEmpty()) {
                        for (Form form : receivingPartner.getEnrollParameters()) {
                            String question = form.getField();
                            String labelMessage = "newAccount fieldLabel:" + question;
                            Intrinsics.checkNotNullParameter(labelMessage, "msg");
                            Log.d("ViewAllReceivingPartnersFragment", "Dev_debug:" + labelMessage);
                            // In the add-account path, any field whose name contains "amount" is
                            // left out of the form.
                            if (!StringExtensions.contains(question, "amount", true)) {
                                // For a new-account remittance, forms whose group key is exactly
                                // "amount" are dropped as well.
                                if (Intrinsics.areEqual(serviceName, TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name())) {
                                    // The group key falls back from group to label to "". For
                                    // example, a null group with label "Recipient" gives
                                    // "Recipient".
                                    String groupKey = form.getGroup();
                                    if (groupKey == null) {
                                        groupKey = form.getLabel();
                                        if (groupKey == null) {
                                            groupKey = "";
                                        }
                                    }
                                    if (!Intrinsics.areEqual(groupKey, "amount")) {
                                        String placeholder = form.getPlaceholder();
                                        // A missing placeholder or field name becomes "", so the
                                        // field builder never receives null for these two values.
                                        String hint = placeholder == null ? "" : placeholder;
                                        String fieldName = form.getField();
                                        String fieldKey = fieldName == null ? "" : fieldName;
                                        FieldValidation validation = form.getValidation();
                                        String dataType = form.getViewType();
                                        if (dataType == null) {
                                            // A form with no view type is shown as TEXT.
                                            dataType = ViewType.TEXT.name();
                                        }
                                        arrayList.add(FormField.create(groupKey, hint, fieldKey, validation, dataType, form.getOptions(), form.getViewGroupType(), null, 128));
                                    }
                                } else {
                                    // Same field construction as above, but here the group key is
                                    // not checked against "amount".
                                    String groupKey = form.getGroup();
                                    if (groupKey == null) {
                                        groupKey = form.getLabel();
                                        if (groupKey == null) {
                                            groupKey = "";
                                        }
                                    }
                                    String placeholder = form.getPlaceholder();
                                    String hint = placeholder == null ? "" : placeholder;
                                    String fieldName = form.getField();
                                    String fieldKey = fieldName == null ? "" : fieldName;
                                    FieldValidation validation = form.getValidation();
                                    String dataType = form.getViewType();
                                    if (dataType == null) {
                                        dataType = ViewType.TEXT.name();
                                    }
                                    arrayList.add(FormField.create(groupKey, hint, fieldKey, validation, dataType, form.getOptions(), form.getViewGroupType(), null, 128));
                                }
                            }
                        }
                    }
                } else {
                    // This path reads the regular parameters and does not apply the field-name
                    // "amount" filter; only the new-account remittance check on the group key
                    // remains.
                    String serviceName = partnersFragment.getArgs().serviceName;
                    String serviceMessage = "serviceName:" + serviceName;
                    Intrinsics.checkNotNullParameter(serviceMessage, "msg");
                    Log.d("ViewAllReceivingPartnersFragment", "Dev_debug:" + serviceMessage);
                    SendMoneyChannelKt.remittanceFormat(receivingPartner);
                    if (!receivingPartner.getParameters().isEmpty()) {
                        for (Form form : receivingPartner.getParameters()) {
                            String labelMessage = "newAccount fieldLabel:" + form.getField();
                            Intrinsics.checkNotNullParameter(labelMessage, "msg");
                            Log.d("ViewAllReceivingPartnersFragment", "Dev_debug:" + labelMessage);
                            if (Intrinsics.areEqual(serviceName, TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name())) {
                                String groupKey = form.getGroup();
                                if (groupKey == null) {
                                    groupKey = form.getLabel();
                                    if (groupKey == null) {
                                        groupKey = "";
                                    }
                                }
                                if (!Intrinsics.areEqual(groupKey, "amount")) {
                                    String placeholder = form.getPlaceholder();
                                    String hint = placeholder == null ? "" : placeholder;
                                    String fieldName = form.getField();
                                    String fieldKey = fieldName == null ? "" : fieldName;
                                    FieldValidation validation = form.getValidation();
                                    String dataType = form.getViewType();
                                    if (dataType == null) {
                                        dataType = ViewType.TEXT.name();
                                    }
                                    arrayList.add(FormField.create(groupKey, hint, fieldKey, validation, dataType, form.getOptions(), form.getViewGroupType(), null, 128));
                                }
                            } else {
                                String groupKey = form.getGroup();
                                if (groupKey == null) {
                                    groupKey = form.getLabel();
                                    if (groupKey == null) {
                                        groupKey = "";
                                    }
                                }
                                String placeholder = form.getPlaceholder();
                                String hint = placeholder == null ? "" : placeholder;
                                String fieldName = form.getField();
                                String fieldKey = fieldName == null ? "" : fieldName;
                                FieldValidation validation = form.getValidation();
                                String dataType = form.getViewType();
                                if (dataType == null) {
                                    dataType = ViewType.TEXT.name();
                                }
                                arrayList.add(FormField.create(groupKey, hint, fieldKey, validation, dataType, form.getOptions(), form.getViewGroupType(), null, 128));
                            }
                        }
                    }
                }
                // The merchant bundles the partner's identity, logo, fees and the collected
                // fields; code and instapay code are converted to strings first.
                net.dorromex.transaction_form.domain.Merchant merchant = ReceivingPartnerMerchants.create(receivingPartner.getId(), receivingPartner.getName(), String.valueOf(receivingPartner.getCode()), String.valueOf(receivingPartner.getInstapayCode()), receivingPartner.getLogo(), receivingPartner.getServiceFee(), receivingPartner.getServiceType(), arrayList, receivingPartner.getServiceFees());
                // Bank transfers are only offered through the supported partners.
                if (Intrinsics.areEqual(receivingPartner.getType(), "BANK")) {
                    String partner = receivingPartner.getPartner();
                    // A BANK partner passes only if it is one of XENDIT, BRANKAS, AB or UB; a null
                    // partner or any other name shows the unavailable-service dialog and stops,
                    // and the merchant built above is discarded.
                    if (partner != null ? !(partner.equals("XENDIT") || partner.equals("BRANKAS") || partner.equals("AB") || partner.equals("UB")) : true) {
                        Context dialogContext = partnersFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(dialogContext, "requireContext()");
                        String string = partnersFragment.getString(R.string.error_unavailable_service);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(net.dorromex.ui…rror_unavailable_service)");
                        String string2 = partnersFragment.getString(R.string.label_ok);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                        ActionClickListener actionListener = ActionClickListener.EIGHTH_ACTION;
                        DialogUtils.showDialog(dialogContext, null, null, string, string2, null, false, actionListener, null, null, true, true, false, false, 6579);
                        // Returning here means TransactionActivity is never started for an
                        // unsupported bank partner.
                        return;
                    }
                }
                Context partnerContext = partnersFragment.requireContext();
                Intent transactionIntent = new Intent(partnerContext, TransactionActivity.class);
                String title;
                // The screen title is the add-new-account label while adding, and the partner's
                // name otherwise.
                if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                    title = partnersFragment.getString(R.string.label_add_new_account);
                } else {
                    title = receivingPartner.getName();
                }
                transactionIntent.putExtra("bundle_transaction_title", title);
                String partnerType = receivingPartner.getType();
                String service;
                // Switching on a String compares with equals, and a null type would throw
                // NullPointerException before any case is checked.
                switch (partnerType) {
                    // Each known type maps to a new-account service while adding and to a regular
                    // send service otherwise. For example, REMITTANCE while adding gives
                    // SEND_MONEY_NEW_ACCOUNT_REMITTANCE.
                    case "BANK":
                        if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                            service = TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name();
                        } else {
                            service = TransactionType.SEND_MONEY_BANK.name();
                        }
                        break;
                    case "REMITTANCE":
                        if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                            service = TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name();
                        } else {
                            service = TransactionType.SEND_MONEY_REMITTANCE.name();
                        }
                        break;
                    case "E_WALLET":
                        if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                            service = TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name();
                        } else {
                            service = TransactionType.SEND_MONEY_EWALLET.name();
                        }
                        break;
                    case "MOBILE_NUMBER":
                        if (((Boolean) partnersFragment.isAddingAccount.getValue()).booleanValue()) {
                            service = TransactionType.SEND_MONEY_NEW_ACCOUNT.name();
                        } else {
                            service = TransactionType.SEND_MONEY_MOBILE.name();
                        }
                        break;
                    // Any unrecognised partner type falls back to CASH_OUT_REMITTANCE, whether or
                    // not an account is being added.
                    default:
                        service = TransactionType.CASH_OUT_REMITTANCE.name();
                        break;
                }
                // The service, the merchant with its form fields, and the logo travel as intent
                // extras, together with the title set above.
                transactionIntent.putExtra("bundle_transaction_service", service);
                transactionIntent.putExtra("bundle_transaction_data", merchant);
                transactionIntent.putExtra("bundle_transaction_logo", receivingPartner.getLogo());
                partnersFragment.startActivity(transactionIntent);
                return;
            case 14:
                // The target is the toolbar and the payload is the activity that owns it.
                MaterialToolbar toolbar = (MaterialToolbar) this.target;
                ComponentActivity transactionActivity = (TransactionActivity) this.payload;
                int activityState = TransactionActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(toolbar, "$this_apply");
                Intrinsics.checkNotNullParameter(transactionActivity, "this$0");
                Context toolbarContext = toolbar.getContext();
                Intrinsics.checkNotNullExpressionValue(toolbarContext, "context");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden first, so it is closed before the back navigation leaves
                // the form.
                FormPresets.hideKeyboard(toolbarContext, view);
                // Going through the back dispatcher runs any registered back callbacks before the
                // default back behaviour.
                transactionActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            // Every kind above 14, or below 0, lands here: it reports the gallery as the chosen
            // image source, then closes the chooser dialog.
            default:
                GalleryResultListener galleryListener = (GalleryResultListener) this.target;
                AlertDialog galleryDialog = (AlertDialog) this.payload;
                Intrinsics.checkNotNullParameter(galleryListener, "$listener");
                galleryListener.onResult(ImageProvider.GALLERY);
                galleryDialog.dismiss();
                return;
        }
    }
}
