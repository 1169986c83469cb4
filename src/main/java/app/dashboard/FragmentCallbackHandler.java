/*
 * Routes callbacks from many dashboard, KYC, payment and transaction screens through one class
 * that implements four listener interfaces. The id passed at construction picks the branch inside
 * whichever callback fires. The single stored object is then cast to the fragment or activity that
 * branch expects. Each method handles its own subset of ids and sends every other id to its
 * default branch. The branches push observed values into views, adapters, dialogs or toasts, or
 * start a refresh, and each treats empty, null or false values in its own way.
 */
package app.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import net.dorromex.app.R;
import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.ViewAllFavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileFragment;
import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;
import net.dorromex.dashboard.presentation.navdrawer.merchants.MerchantsFragment;
import net.dorromex.digital_goods.presentation.digital_goods_provider.WeldeLinProviderFragment;
import net.dorromex.kyc.domain.Nationality;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSecureMeFragment;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;
import net.dorromex.kyc.presentation.tos.TermsOfServiceFragment;
import net.dorromex.pay_bills.presentation.reminder.RemindersFragment;
import net.dorromex.qr_code.data.model.AccountQrResponse;
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.send_money.presentation.categories.SendMoneyCategoriesFragment;
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment;
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.summary.TransactionSummaryFragment;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;
import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment;

import app.base.BaseFragment;
import app.dashboard.compat.BasePaginatedMerchantsViewModel;
import app.base.ListDiffAdapter;
import net.dorromex.dashboard.databinding.ContactUsBinding;
import net.dorromex.dashboard.databinding.FragmentFavoriteBinding;
import net.dorromex.dashboard.databinding.MerchantsBinding;
import net.dorromex.digital_goods.databinding.FragmentMobileLoadPromosBinding;
import app.callbacks2.NationalitySelectionListener;
import app.contactus.SupportContactsAdapter;
import app.weldelin.promos.WeldeLinPromosFragment;
import net.dorromex.transaction_history.databinding.FragmentTransactionHistoryBinding;
import app.dashboard.compat.HistoryIndicatorSwitch;
import databinding.RemindersBinding;
import app.payments.reminder.ReminderListAdapter;
import profile.ProfileInformationFragment;
import net.dorromex.qr_code.databinding.QrCodeBinding;
import net.dorromex.send_money.databinding.FragmentViewAllReceivingPartnersBinding;
import app.settings.bindings.ChangeMPinBinding;
import app.ui.UiUtils;
import app.util.EditTextUtils;
import app.util.ToastUtils;
import app.widget.MenuItemsKt;
import merchants.list.MerchantsViewModel;

/**
 * An id that a method does not list reaches that method's default branch, whose cast fails with
 * ClassCastException if the stored object is of another type. Each instance must therefore be
 * registered only for the interface its id belongs to. onFailure reads no id and always treats the
 * object as the QR scanner fragment.
 */
public final class FragmentCallbackHandler implements Observer, SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback, OnFailureListener {
    public final int $r8$classId;
    public final Object f$0;

    /**
     * Id 0: the dashboard activity's error-message observer.
     */
    public FragmentCallbackHandler(Object obj) {
        // Delegates with id 0, so this form fits only the activity's error observer in onChanged.
        this(obj, 0);
    }

    /**
     * The stored object is not checked against the id here; a mismatch shows up only when a
     * callback casts it.
     */
    public FragmentCallbackHandler(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.$r8$classId) {
            case 8:
                {
                    WeldeLinProviderFragment fragment = (WeldeLinProviderFragment) this.f$0;
                    ActivityResult result = (ActivityResult) obj;
                    // Only an OK result reaches the fragment; cancelled or other result codes are
                    // dropped.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        fragment.onResultOk();
                    }
                    return;
                }
            default:
                {
                    TransactionInstructionFragment fragment = (TransactionInstructionFragment) this.f$0;
                    Map permissions = (Map) obj;
                    // The map's values are the grant flags, and a single false denies the whole
                    // request; for example, {read: true, write: false} shows the toast. An empty
                    // map contains no false, so it counts as granted.
                    if (permissions.containsValue(Boolean.FALSE)) {
                        Context context = fragment.requireContext();
                        String message = fragment.getResources().getString(R.string.error_permission_denied);
                        ToastUtils.showToast(context, message);
                    } else {
                        fragment.onStoragePermissionGranted();
                    }
                    return;
                }
        }
    }

    @Override
    public void onRefresh() {
        switch (this.$r8$classId) {
            case 2:
                {
                    ViewAllFavoriteFragment fragment = (ViewAllFavoriteFragment) this.f$0;
                    // Delegates entirely to the fragment's refreshData.
                    fragment.refreshData();
                    return;
                }
            default:
                {
                    MerchantsFragment fragment = (MerchantsFragment) this.f$0;
                    MerchantsViewModel viewModel = fragment.getViewModel();
                    Pair[] params = new Pair[1];
                    // The current search text is resent as the keyword, so a pull-to-refresh keeps
                    // the list filtered by what the user typed.
                    String keyword = EditTextUtils.getTextValue(((MerchantsBinding) fragment.getViewBinding()).etSearch);
                    params[0] = new Pair<>("keyword", keyword);
                    // SWIPE_REFRESH marks this fetch as triggered by the swipe gesture.
                    BasePaginatedMerchantsViewModel.fetchData(viewModel, MapsKt.mapOf(params), false, false,
                            PaginationLoadingIndicator.SWIPE_REFRESH, 6, null);
                    return;
                }
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                {
                    DashboardActivity activity = (DashboardActivity) this.f$0;
                    String message = (String) obj;
                    // The activity itself is the toast context, and the message is shown as
                    // received, with no check for null or empty text.
                    ToastUtils.showToast(activity, message);
                    return;
                }
            case 1:
                {
                    FavoriteFragment fragment = (FavoriteFragment) this.f$0;
                    List favorites = (List) obj;
                    ListDiffAdapter adapter = fragment.favoritesAdapter;
                    // The list goes to the diffing adapter, and the empty-state view is shown
                    // exactly when the list is empty. A null list would throw at isEmpty.
                    adapter.submitList(favorites);
                    View llNoRecord = ((FragmentFavoriteBinding) fragment.getViewBinding()).llNoRecord;
                    llNoRecord.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
            case 3:
                {
                    Fragment fragment = (ProfileFragment) this.f$0;
                    String message = (String) obj;
                    // Ids 3, 12 and 17 share this shape: the observed text becomes a toast using
                    // the fragment's context, and requireContext throws if the fragment is not
                    // attached.
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    return;
                }
            case 4:
                {
                    ProfileInformationFragment fragment = (ProfileInformationFragment) this.f$0;
                    List nationalities = (List) obj;
                    // The menu is cleared first so that each emission replaces the entries rather
                    // than appending duplicates.
                    fragment.getNationalityMenu().getMenu().clear();
                    for (Nationality nationality : (List<Nationality>) nationalities) {
                        Menu menu = fragment.getNationalityMenu().getMenu();
                        Context context = fragment.requireContext();
                        // Each nationality's name becomes one menu entry, in list order.
                        MenuItemsKt.addMenuItem(menu, context, nationality.getName(), 0, 0, 12);
                    }
                    fragment.getNationalityMenu()
                            .setOnMenuItemClickListener(new NationalitySelectionListener(fragment, nationalities, 4));
                    // The selection is reapplied after the menu is rebuilt, using the view model's
                    // current value.
                    fragment.updateSelectedNationality(fragment.getViewModel().selectedNationality.getValue());
                    return;
                }
            case 5:
                {
                    ContactUsFragment fragment = (ContactUsFragment) this.f$0;
                    List contacts = (List) obj;
                    // A non-empty list is submitted and both the list and the icon are shown. Null
                    // and empty lists are handled alike: only the icon is hidden, and the list
                    // view keeps whatever visibility it had.
                    if (contacts != null && !contacts.isEmpty()) {
                        ((SupportContactsAdapter) fragment.contactsAdapter.getValue()).submitList(contacts);
                        ((ContactUsBinding) fragment.getViewBinding()).mobileList.setVisibility(View.VISIBLE);
                        View mobileIc = ((ContactUsBinding) fragment.getViewBinding()).mobileIc;
                        mobileIc.setVisibility(View.VISIBLE);
                    } else {
                        View mobileIc = ((ContactUsBinding) fragment.getViewBinding()).mobileIc;
                        mobileIc.setVisibility(View.GONE);
                    }
                    return;
                }
            case 7:
                {
                    BaseFragment fragment = (WeldeLinPromosFragment) this.f$0;
                    Boolean isLoading = (Boolean) obj;
                    SwipeRefreshLayout swipeRefreshLayout =
                            ((FragmentMobileLoadPromosBinding) fragment.getViewBinding()).slRefresh;
                    // A null Boolean would throw when unboxed for setRefreshing.
                    swipeRefreshLayout.setRefreshing(isLoading);
                    return;
                }
            case 9:
                {
                    Fragment fragment = (PrinovoSDKFragment) this.f$0;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    String label = fragment.getString(R.string.label_ok);
                    // Ids 9 and 10 show the same single-label dialog and differ only in the
                    // constant passed as its click listener.
                    com.prinovo.sdk.ui.EmptyClickListener onClick = com.prinovo.sdk.ui.EmptyClickListener.PRINOVO_SDK;
                    UiUtils.showDialog(context, null, null, message, label, null, false, onClick, null, null, true,
                            true, false, false, 6579);
                    return;
                }
            case 10:
                {
                    Fragment fragment = (PrinovoSecureMeFragment) this.f$0;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    String label = fragment.getString(R.string.label_ok);
                    com.prinovo.sdk.ui.EmptyClickListener onClick = com.prinovo.sdk.ui.EmptyClickListener.SECURE_ME;
                    UiUtils.showDialog(context, null, null, message, label, null, false, onClick, null, null, true,
                            true, false, false, 6579);
                    return;
                }
            case 11:
                {
                    IdVerificationSelectionFragment fragment = (IdVerificationSelectionFragment) this.f$0;
                    Boolean isLoading = (Boolean) obj;
                    // Unboxing a null value throws here; true shows the loading dialog and false
                    // dismisses it.
                    if (isLoading) {
                        ((Dialog) fragment.getLoadingDialog()).show();
                    } else {
                        ((Dialog) fragment.getLoadingDialog()).dismiss();
                    }
                    return;
                }
            case 12:
                {
                    Fragment fragment = (TermsOfServiceFragment) this.f$0;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    return;
                }
            case 14:
                {
                    RemindersFragment fragment = (RemindersFragment) this.f$0;
                    List reminders = (List) obj;
                    // A non-empty list shows the list and hides the add-reminder layout, and an
                    // empty list does the reverse. The toolbar options button is hidden in both
                    // cases, and the adapter is updated only when there are items.
                    if (!reminders.isEmpty()) {
                        ((RemindersBinding) fragment.getViewBinding()).addReminderLayout.setVisibility(View.GONE);
                        ((RemindersBinding) fragment.getViewBinding()).rvReminderList.setVisibility(View.VISIBLE);
                        ((AppCompatImageView) ((RemindersBinding) fragment.getViewBinding()).includeToolbar.optionsButton)
                                .setVisibility(View.GONE);
                        ((ReminderListAdapter) fragment.getAdapter()).submitList(reminders);
                    } else {
                        ((RemindersBinding) fragment.getViewBinding()).addReminderLayout.setVisibility(View.VISIBLE);
                        ((RemindersBinding) fragment.getViewBinding()).rvReminderList.setVisibility(View.GONE);
                        ((AppCompatImageView) ((RemindersBinding) fragment.getViewBinding()).includeToolbar.optionsButton)
                                .setVisibility(View.GONE);
                    }
                    return;
                }
            case 15:
                {
                    BaseFragment fragment = (QrCodeFragment) this.f$0;
                    AccountQrResponse response = (AccountQrResponse) obj;
                    ((QrCodeBinding) fragment.getViewBinding()).tvName.setText(response.getName());
                    ((QrCodeBinding) fragment.getViewBinding()).tvSubscriber.setText(response.getSubscriber());
                    return;
                }
            case 17:
                {
                    Fragment fragment = (SendMoneyCategoriesFragment) this.f$0;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    return;
                }
            case 18:
                {
                    BaseFragment fragment = (ViewAllReceivingPartnersFragment) this.f$0;
                    Boolean isLoading = (Boolean) obj;
                    ProgressBar pbMerchants = ((FragmentViewAllReceivingPartnersBinding) fragment.getViewBinding()).pbMerchants;
                    // The bar's visibility follows the observed loading flag.
                    UiUtils.setVisible(pbMerchants, isLoading);
                    return;
                }
            case 19:
                {
                    ChangeMPinFragment fragment = (ChangeMPinFragment) this.f$0;
                    Boolean isIncorrect = (Boolean) obj;
                    // Only a true value sets the error; false leaves any earlier error on the
                    // field in place.
                    if (isIncorrect) {
                        ((ChangeMPinBinding) fragment.getViewBinding()).tilOldMpin
                                .setError(fragment.getString(R.string.msg_incorrect_old_mpin));
                    }
                    return;
                }
            case 20:
                {
                    TransactionSummaryFragment fragment = (TransactionSummaryFragment) this.f$0;
                    Double balance = (Double) obj;
                    // The observed balance is copied onto the fragment's merchant, replacing its
                    // previous balance.
                    fragment.getMerchant().setBalance(balance);
                    return;
                }
            case 22:
                {
                    TransactionVerifyMPINFragment fragment = (TransactionVerifyMPINFragment) this.f$0;
                    TransactionDetails details = (TransactionDetails) obj;
                    // Each emitted set of details continues the transaction, with the second
                    // argument fixed to true.
                    fragment.proceedWithTransaction(details, true);
                    return;
                }
            default:
                {
                    BaseFragment fragment = (TransactionHistoryFragment) this.f$0;
                    PaginationLoadingIndicator indicator = (PaginationLoadingIndicator) obj;
                    int mapping;
                    // A null indicator becomes -1, so it reaches the default branch instead of
                    // failing on ordinal().
                    if (indicator == null) {
                        mapping = -1;
                    } else {
                        mapping = HistoryIndicatorSwitch.$SwitchMap$net$dorromex$core$constant$PaginationLoadingIndicator[indicator.ordinal()];
                    }
                    // The mapped value, not the raw ordinal, decides the branch: 1 shows the main
                    // progress bar, 2 the load-more bar, 3 the swipe spinner, and anything else
                    // hides all three. The show branches leave the other indicators as they are,
                    // so hiding depends on a later emission reaching the default branch.
                    switch (mapping) {
                        case 1:
                            {
                                ProgressBar progressTransactions =
                                        ((FragmentTransactionHistoryBinding) fragment.getViewBinding()).progressTransactions;
                                UiUtils.show(progressTransactions);
                                break;
                            }
                        case 2:
                            {
                                ProgressBar progressMoreTransactions =
                                        ((FragmentTransactionHistoryBinding) fragment.getViewBinding()).progressMoreTransactions;
                                UiUtils.show(progressMoreTransactions);
                                break;
                            }
                        case 3:
                            ((FragmentTransactionHistoryBinding) fragment.getViewBinding()).swipeRefresh.setRefreshing(true);
                            break;
                        default:
                            {
                                FragmentTransactionHistoryBinding binding = (FragmentTransactionHistoryBinding) fragment.getViewBinding();
                                // All three indicators are cleared together, since any show branch
                                // may have left one of them visible.
                                ProgressBar progressTransactions = binding.progressTransactions;
                                UiUtils.hide(progressTransactions);
                                ProgressBar progressMoreTransactions = binding.progressMoreTransactions;
                                UiUtils.hide(progressMoreTransactions);
                                binding.swipeRefresh.setRefreshing(false);
                                break;
                            }
                    }
                    return;
                }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is not inspected; every failure shows the same scanning-failed toast.
        Fragment fragment = (QrScannerFragment) this.f$0;
        Context context = fragment.requireContext();
        String message = fragment.getString(R.string.message_scanning_qr_failed);
        ToastUtils.showToast(context, message);
    }
}
