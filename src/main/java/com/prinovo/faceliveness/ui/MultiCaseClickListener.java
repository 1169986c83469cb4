/*
 * Runs one click action chosen by a case number fixed at construction, working on a target and an
 * argument stored with it. onClick casts the target and argument to the types that case expects
 * and runs its action. Most cases pass the argument to an adapter's item listener. The others
 * dismiss a fragment's terms dialog and navigate, hand a selection to a view model, launch an
 * unlink in the view model's scope, or toggle a receipt button. Because casting happens only at
 * click time, a caseId paired with objects of the wrong types fails with a ClassCastException when
 * the view is clicked, not when the listener is built.
 */
package com.prinovo.faceliveness.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectBankAccountAdapter;
import app.base.BaseFragment;
import app.billers.ui.BillerCategoryTileAdapter;
import app.pribedor.PribeDorAdapter;
import net.dorromex.transaction_form.databinding.FragmentTransactionReceiptBinding;
import callbacks.ItemCallback;
import adapter.CashInCategoryAdapter;
import app.cashout.categories.CashOutChannelAdapter;
import app.contactus.SupportContactsAdapter;
import app.devices.LinkedDevicesViewModel;
import app.devices.UnlinkDeviceCoroutine;
import app.favorite.FavoriteAdapter;
import kyc.guide.KycGuideToTermsAction;
import listeners.RegisterTypeEvent;
import app.util.NavigationExtensions;
import app.adapter2.PendingRequestMoneyAdapter;
import app.sendmoney.adapters.PreferredMethodAdapter;
import app.ads.ServiceAdapter;
import app.kyc.listeners.ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment;
import transactionhistory.TransactionHistoryAdapter;
import app.util.CommonUtils;

import androidx.lifecycle.ViewModelKt;

import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.core.data.model.CashOutChannel;
import net.dorromex.core.domain.BankAccount;
import net.dorromex.core.domain.Biller;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.domain.Favorite;
import net.dorromex.dashboard.domain.Service;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;
import net.dorromex.request_money.domain.PendingRequestMoney;
import net.dorromex.send_money.domain.PreferredMethod;
import net.dorromex.settings.domain.LinkedDevice;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment;
import net.dorromex.transaction_history.domain.Transaction;

/**
 * Click listener shared by several screens; {@code caseId} selects the action run on
 * {@code target} with {@code argument}.
 */
public final class MultiCaseClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 16 have their own case, and every other value,
     * negative ones included, runs the transaction-history default.
     */
    public final int caseId;
    /**
     * The object acted on, whose required type depends on caseId, such as an adapter or a
     * fragment; in case 7 it is the Favorite item instead.
     */
    public final Object target;
    /**
     * Payload of the action; in case 7 it holds the FavoriteAdapter, and in case 11 the view
     * holder rather than an item.
     */
    public final Object argument;

    /**
     * Argument order is (target, argument, caseId); nothing is checked here, and all three fields
     * are final, so an instance always repeats the same action.
     */
    public MultiCaseClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts both fields for its own case; a mismatch throws ClassCastException
        // here.
        switch (this.caseId) {
            case 0:
                // Case 0 passes the cancel listener, the dialog and the clicked view to the
                // dialog's static helper.
                RecordingPermissionDialog.cancelClickListener((DialogInterface.OnCancelListener) this.target, (RecordingPermissionDialog) this.argument, view);
                return;
            case 1: {
                RegisterMobileNumberFragment fragment = (RegisterMobileNumberFragment) this.target;
                String type = (String) this.argument;
                int classInit = RegisterMobileNumberFragment.classInit;
                // termsDialog is dismissed before navigation starts; if the field was never set,
                // this throws and navigation does not happen.
                fragment.termsDialog.dismiss();
                NavigationExtensions.navigate(fragment, new RegisterTypeEvent("EN", type, true));
                return;
            }
            case 2: {
                TermsOfServiceUpdatedFragment fragment = (TermsOfServiceUpdatedFragment) this.target;
                String type = (String) this.argument;
                int classInit = TermsOfServiceUpdatedFragment.classInit;
                fragment.termsDialog.dismiss();
                // Same pattern as case 1, but the direction object is the terms-of-service action,
                // built from "EN", the argument string and true.
                NavigationExtensions.navigate(fragment, new ActionTermsOfServiceUpdatedFragmentToTermsOfServiceFragment("EN", type, true));
                return;
            }
            case 3: {
                SelectBankAccountAdapter adapter = (SelectBankAccountAdapter) this.target;
                BankAccount account = (BankAccount) this.argument;
                ItemCallback<BankAccount> listener = adapter.listener;
                // A null listener makes this click a no-op, whereas cases 4, 5, 6, 8, 10, 13, 14
                // and the default call adapter.listener without a check.
                if (listener != null) {
                    listener.onItemClick(account);
                }
                return;
            }
            case 4: {
                CashInCategoryAdapter adapter = (CashInCategoryAdapter) this.target;
                CashInChannel channel = (CashInChannel) this.argument;
                adapter.listener.onItemClick(channel);
                return;
            }
            case 5: {
                CashOutChannelAdapter adapter = (CashOutChannelAdapter) this.target;
                CashOutChannel channel = (CashOutChannel) this.argument;
                adapter.listener.onItemClick(channel);
                return;
            }
            case 6: {
                ServiceAdapter adapter = (ServiceAdapter) this.target;
                Service service = (Service) this.argument;
                adapter.listener.onItemClick(service);
                return;
            }
            case 7: {
                // Roles are swapped here: the item is the target and the adapter the argument.
                // Nothing happens unless the item has a sub type and the adapter has a listener.
                Favorite item = (Favorite) this.target;
                FavoriteAdapter adapter = (FavoriteAdapter) this.argument;
                Favorite.Type subType = item.getSubType();
                if (subType != null) {
                    FavoriteAdapter.Listener listener = adapter.listener;
                    if (listener != null) {
                        listener.onTypeClick(subType);
                    }
                }
                return;
            }
            case 8: {
                SupportContactsAdapter adapter = (SupportContactsAdapter) this.target;
                String data = (String) this.argument;
                adapter.listener.onItemClick(data);
                return;
            }
            case 9: {
                KycGuideFragment fragment = (KycGuideFragment) this.target;
                String type = (String) this.argument;
                int classInit = KycGuideFragment.classInit;
                fragment.termsDialog.dismiss();
                // The argument string goes first and "PH" second; the other listener's case 3
                // builds the same action with "EN".
                NavigationExtensions.navigate(fragment, new KycGuideToTermsAction(type, "PH"));
                return;
            }
            case 10: {
                PribeDorAdapter adapter = (PribeDorAdapter) this.target;
                Biller biller = (Biller) this.argument;
                adapter.listener.onItemClick(biller);
                return;
            }
            case 11: {
                BillerCategoryTileAdapter adapter = (BillerCategoryTileAdapter) this.target;
                RecyclerView.ViewHolder holder = (BillerCategoryTileAdapter.BillerCategoryTileHolder) this.argument;
                // The item is read from adapter.items at click time through the holder, not
                // captured when the view was bound. A click while the holder has no position does
                // nothing.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                adapter.listener.onItemClick(adapter.items.get(position));
                return;
            }
            case 12: {
                SearchBillerFragment fragment = (SearchBillerFragment) this.target;
                Biller biller = (Biller) this.argument;
                int classInit = SearchBillerFragment.classInit;
                // No adapter is involved; the chosen biller goes straight to the fragment's view
                // model.
                fragment.getViewModel().onBillerSelected(biller);
                return;
            }
            case 13: {
                PendingRequestMoneyAdapter adapter = (PendingRequestMoneyAdapter) this.target;
                PendingRequestMoney request = (PendingRequestMoney) this.argument;
                adapter.listener.onItemClick(request);
                return;
            }
            case 14: {
                PreferredMethodAdapter adapter = (PreferredMethodAdapter) this.target;
                PreferredMethod method = (PreferredMethod) this.argument;
                adapter.listener.onItemClick(method);
                return;
            }
            case 15: {
                LinkedDevicesFragment fragment = (LinkedDevicesFragment) this.target;
                LinkedDevice device = (LinkedDevice) this.argument;
                int classInit = LinkedDevicesFragment.classInit;
                LinkedDevicesViewModel viewModel = fragment.getViewModel();
                // postValue queues both updates for the main thread, so observers see the loading
                // state after this handler returns, not synchronously.
                viewModel.isLoading.postValue(Boolean.TRUE);
                viewModel.paginationLoading.postValue(PaginationLoadingIndicator.INITIAL);
                // Unlinks the device in the view model's scope
                coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new UnlinkDeviceCoroutine(viewModel, device, null), 3, null);
                // The dialog therefore closes while the unlink may still be running.
                fragment.unlinkDeviceDialog.dismiss();
                return;
            }
            case 16: {
                BaseFragment fragment = (TransactionReceiptFragment) this.target;
                kotlin.Pair pair = (kotlin.Pair) this.argument;
                int classInit = TransactionReceiptFragment.classInit;
                // Case 16 expects a kotlin.Pair whose first value is a Boolean; a null first value
                // would throw NullPointerException when it is unboxed.
                Button btnAdd = ((FragmentTransactionReceiptBinding) fragment.getViewBinding()).btnAdd;
                // The button's shown state is the negation of the flag: for example, a pair of
                // (true, x) passes false and hides btnAdd, and (false, x) shows it.
                CommonUtils.setVisible(btnAdd, !(Boolean) pair.getFirst(), false, 2);
                return;
            }
            default: {
                // Any caseId not matched above lands here and casts to the transaction-history
                // types.
                TransactionHistoryAdapter adapter = (TransactionHistoryAdapter) this.target;
                Transaction transaction = (Transaction) this.argument;
                adapter.listener.onItemClick(transaction);
                return;
            }
        }
    }
}
