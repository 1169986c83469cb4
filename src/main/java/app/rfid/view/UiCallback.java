/*
 * Routes LiveData emissions, swipe-to-refresh gestures and Play services task successes from many
 * unrelated screens through one class. Each instance pairs an owner with an integer id. onRefresh
 * and onChanged switch on that id, while onSuccess ignores it, and each branch casts owner to the
 * screen type it expects. onChanged also casts the emitted value for each case, so id, owner and
 * LiveData type must be paired consistently at construction or a cast throws ClassCastException.
 * Many branches turn a loading flag into a view's visibility, pass a list to an adapter, or show
 * an error as a dialog or toast. A few navigate or publish a result instead. The only state is the
 * two final fields, so one instance can serve any number of emissions.
 */
package app.rfid.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinovo.sdk.ui.NavigationClickListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import base.ChannelAdapter;
import net.dorromex.kyc.databinding.FragmentPersonalInformationBinding;
import app.binding2.ToolbarBinding;
import net.dorromex.digital_goods.databinding.FragmentWeldeLinBinding;
import app.callbacks2.CountryMenuListener;
import app.collections.CollectionExtensionsKt;
import app.contactus.SupportContactsAdapter;
import app.coroutines2.Intrinsics;
import net.dorromex.dashboard.databinding.ContactUsBinding;
import net.dorromex.dashboard.databinding.ProfileWalletBinding;
import app.devices.LinkedDevicesAdapter;
import app.dialog.DialogUtils;
import app.weldelin.promos.WeldeLinPromosFragment;
import app.weldelin.promos.WeldeLinPromosViewModel;
import app.otp.action.LinkABBankAccount;
import app.pair.Pair2;
import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;
import databinding.RemindersBinding;
import app.ui.layout.DetailsBinding;
import app.ui.layout.ScreenBinding;
import app.qrscan.QrScannerDismissListener;
import net.dorromex.request_money.databinding.FragmentPendingRequestMoneyBinding;
import net.dorromex.settings.databinding.ListBinding;
import app.text.NumberParser;
import app.text.StringExtensions;
import app.text.StringUtils;
import app.util.ToastUtils;
import net.dorromex.transaction_form.databinding.FragmentTransactionInstructionBinding;
import app.ui.dialog.MPinGuideClickListener;
import ui.location.LocationAdapter;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ReminderNavigation;
import net.dorromex.send_money.databinding.FragmentViewAllReceivingPartnersBinding;
import net.dorromex.send_money.databinding.FragmentSendMoneyCategoriesBinding;
import app.widget.MenuItemsKt;
import barcode.TransformedBarcode;
import kyc.personalinfo.ActionPersonalInformationFragmentToUpdateToStandardSuccessFragment;
import profile.ProfileInformationFragment;
import profile.ProfileWalletFragment;

import net.dorromex.app.R;
import net.dorromex.core.data.model.RequestMoneyQrResponse;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;
import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;
import net.dorromex.digital_goods.presentation.digital_goods_categories.WeldeLinFragment;
import net.dorromex.kyc.domain.Country;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;
import net.dorromex.kyc.presentation.tos.TermsOfServiceFragment;
import net.dorromex.notification.presentation.list.NotificationListFragment;
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;
import net.dorromex.pay_bills.presentation.reminder.RemindersFragment;
import net.dorromex.qr_code.presentation.amount_input.AmountInputFragment;
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.request_money.presentation.pending.PendingRequestMoneyFragment;
import net.dorromex.send_money.presentation.categories.SendMoneyCategoriesFragment;
import net.dorromex.send_money.presentation.new_account_categories.NewNorveZaFragment;
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment;
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.transaction_form.domain.Location;
import net.dorromex.transaction_form.presentation.summary.TransactionSummaryFragment;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;

/**
 * Shared observer, refresh and success callback; callbackId selects the screen-specific body
 * and owner is the screen it acts on.
 */
public final class UiCallback implements Observer, SwipeRefreshLayout.OnRefreshListener, OnSuccessListener {
    /**
     * Chooses the branch in onRefresh and onChanged; onSuccess never reads it.
     */
    public final int callbackId;
    /**
     * The object every branch casts and acts on. Its runtime type must match what the case for
     * callbackId expects, or the cast throws ClassCastException.
     */
    public final Object owner;

    /**
     * Owner comes first, then the id, which is the reverse of the field order. Nothing is checked
     * here, so a mismatched pair fails only when a callback fires.
     */
    public UiCallback(Object owner, int callbackId) {
        this.callbackId = callbackId;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // Only id 6 has its own refresh branch; every other id is treated as the notification list
        // screen.
        switch (this.callbackId) {
            case 6:
                WeldeLinPromosFragment promosFragment = (WeldeLinPromosFragment) this.owner;
                int firstPage = WeldeLinPromosFragment.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(promosFragment, "this$0");
                // Reloads promos through the view model. This branch never calls
                // setRefreshing(false), so the spinner is not cleared here.
                promosFragment.getViewModel().getWeldeLinPromos(false, null);
                return;
            default:
                NotificationListFragment notificationListFragment = (NotificationListFragment) this.owner;
                int noPosition = NotificationListFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(notificationListFragment, "this$0");
                // The spinner is cleared before observeData runs, the reverse of
                // RfidRefreshListener's order; in both cases it goes away without waiting for
                // data.
                notificationListFragment.getBinding().swipeRefresh.setRefreshing(false);
                notificationListFragment.observeData();
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Shared by the branches: case 3 fills it with the balance text and the default branch
        // with the channel name. It starts null on every call, and the default branch relies on
        // that when no channel is set.
        String text = null;
        // 8 and 0 are the values of View.GONE and View.VISIBLE. Case 15 uses them together with
        // the literal 4, which is View.INVISIBLE.
        int hiddenVisibility = 8;
        int shownVisibility = 0;
        // Ids 6, 9, 16, any negative id and any id above 23 have no case here and fall to the
        // default branch.
        switch (this.callbackId) {
            case 0:
                RfidFragment rfidFragment = (RfidFragment) this.owner;
                String rfidError = (String) obj;
                int rfidArg = RfidFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(rfidFragment, "this$0");
                Context rfidContext = rfidFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(rfidContext, "requireContext()");
                // Error dialog: a fixed error title, the emitted string as the message, and an OK
                // label wired to NavigationClickListener.clickTwo.
                String rfidTitle = rfidFragment.getString(R.string.title_error);
                Intrinsics.checkNotNullExpressionValue(rfidError, "it");
                String rfidOk = rfidFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(rfidOk, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                // The dialog is shown at once and no reference is kept, so nothing in this class
                // can dismiss it later.
                DialogUtils.createDialogWithImage$default(rfidContext, null, rfidTitle, rfidError, rfidOk, null, true, NavigationClickListener.clickTwo, null, null, false, true, false, false, 7057).show();
                return;
            case 1:
                // Same error dialog as case 0, for the view-all RFID screen; only the click
                // handler differs, clickThree instead of clickTwo.
                ViewAllRfidFragment viewAllRfidFragment = (ViewAllRfidFragment) this.owner;
                String viewAllRfidError = (String) obj;
                int viewAllRfidArg = ViewAllRfidFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(viewAllRfidFragment, "this$0");
                Context viewAllRfidContext = viewAllRfidFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(viewAllRfidContext, "requireContext()");
                String viewAllRfidTitle = viewAllRfidFragment.getString(R.string.title_error);
                Intrinsics.checkNotNullExpressionValue(viewAllRfidError, "it");
                String viewAllRfidOk = viewAllRfidFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(viewAllRfidOk, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                DialogUtils.createDialogWithImage$default(viewAllRfidContext, null, viewAllRfidTitle, viewAllRfidError, viewAllRfidOk, null, true, NavigationClickListener.clickThree, null, null, false, true, false, false, 7057).show();
                return;
            case 2:
                ProfileInformationFragment profileInformationFragment = (ProfileInformationFragment) this.owner;
                List countries = (List) obj;
                int profileZero = ProfileInformationFragment.zero;
                Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
                // Clearing first keeps the menu equal to the latest list. Without it, each
                // emission would append its countries after the old ones.
                profileInformationFragment.getCountryMenu().getMenu().clear();
                Intrinsics.checkNotNullExpressionValue(countries, "countries");
                // Countries are added in list order, each with the same black1 colored title.
                Iterator countryIterator = countries.iterator();
                while (countryIterator.hasNext()) {
                    MenuBuilder menu = (MenuBuilder) profileInformationFragment.getCountryMenu().getMenu();
                    Intrinsics.checkNotNullExpressionValue(menu, "countryMenu.menu");
                    Context menuContext = profileInformationFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(menuContext, "requireContext()");
                    MenuItemsKt.addColoredTitle(menu, menuContext, ((Country) countryIterator.next()).getName(), 0, R.color.black1);
                }
                // A new listener built from this same list replaces the previous one on every
                // emission, so it always holds the newest countries.
                profileInformationFragment.getCountryMenu().setOnMenuItemClickListener(new CountryMenuListener(profileInformationFragment, countries));
                // Rebinds the user from the flow's current value right after the menu is rebuilt,
                // without waiting for the flow to emit again.
                profileInformationFragment.bindUser(profileInformationFragment.getDashboardViewModel().getUserFlow().getValue());
                return;
            case 3:
                ProfileWalletFragment profileWalletFragment = (ProfileWalletFragment) this.owner;
                String amount = (String) obj;
                int walletZero = ProfileWalletFragment.ZERO;
                Intrinsics.checkNotNullParameter(profileWalletFragment, "this$0");
                TextView textView = ((ProfileWalletBinding) profileWalletFragment.getBinding()).tvBalance;
                // A null amount is shown as 0.00 without any parsing.
                if (amount != null) {
                    // Strips leading zeros but keeps the last character. "000" becomes "0" and
                    // "00123.5" becomes "123.5". "0.50" becomes ".50" because the dot is not the
                    // end of the string.
                    Pattern leadingZeros = Pattern.compile("^0+(?!$)");
                    Intrinsics.checkNotNullExpressionValue(leadingZeros, "compile(pattern)");
                    String withoutLeadingZeros = leadingZeros.matcher(amount).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(withoutLeadingZeros, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // Then drops everything except digits and dots, so "1,234.50" becomes
                    // "1234.50".
                    Pattern nonNumeric = Pattern.compile("[^0-9.]");
                    Intrinsics.checkNotNullExpressionValue(nonNumeric, "compile(pattern)");
                    String numericOnly = nonNumeric.matcher(withoutLeadingZeros).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(numericOnly, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // The cleaned text is trimmed and parsed; only a non-null result goes through
                    // the formatter.
                    Number parsed = NumberParser.parseOrNull(StringExtensions.trim(numericOnly).toString());
                    if (parsed != null) {
                        double doubleValue = parsed.doubleValue();
                        // US symbols fix the grouping comma and the decimal dot, whatever the
                        // device locale is.
                        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
                        // The pattern forces two decimals and at least one integer digit: 1234.5
                        // gives "1,234.50", and ".50" from above gives "0.50". Rounding uses
                        // DecimalFormat's default half-even mode.
                        text = new DecimalFormat("#,##0.00", decimalFormatSymbols).format(doubleValue);
                    }
                    // When parsing yields null, the fallback shows the original amount with only
                    // its leading zeros removed; commas, letters and other characters stay as they
                    // were.
                    if (text == null) {
                        Pattern fallbackLeadingZeros = Pattern.compile("^0+(?!$)");
                        Intrinsics.checkNotNullExpressionValue(fallbackLeadingZeros, "compile(pattern)");
                        text = fallbackLeadingZeros.matcher(amount).replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(text, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    }
                } else {
                    text = "0.00";
                }
                textView.setText(text);
                return;
            case 4:
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.owner;
                List landlines = (List) obj;
                int contactDefault = ContactUsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(contactUsFragment, "this$0");
                // A null list and an empty list both take the else branch.
                if (landlines != null && !landlines.isEmpty()) {
                    ((SupportContactsAdapter) contactUsFragment.landlineAdapter.getValue()).submitList(landlines);
                    ((ContactUsBinding) contactUsFragment.getBinding()).landlineList.setVisibility(View.VISIBLE);
                    // With contacts, the adapter receives the list first, then the list and its
                    // icon are made visible.
                    View landlineIc = ((ContactUsBinding) contactUsFragment.getBinding()).landlineIc;
                    Intrinsics.checkNotNullExpressionValue(landlineIc, "viewBinding.landlineIc");
                    landlineIc.setVisibility(View.VISIBLE);
                } else {
                    // Only the icon is hidden here. This branch neither changes landlineList's
                    // visibility nor submits anything to the adapter.
                    View landlineIc = ((ContactUsBinding) contactUsFragment.getBinding()).landlineIc;
                    Intrinsics.checkNotNullExpressionValue(landlineIc, "viewBinding.landlineIc");
                    landlineIc.setVisibility(View.GONE);
                }
                return;
            case 5:
                WeldeLinFragment weldeLinFragment = (WeldeLinFragment) this.owner;
                Boolean showOthersViewAll = (Boolean) obj;
                int weldeLinIndex = WeldeLinFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(weldeLinFragment, "this$0");
                // The emitted flag goes straight to setVisibleOrGone for the view-all label under
                // the others section.
                MaterialTextView tvOthersViewAll = ((FragmentWeldeLinBinding) weldeLinFragment.getBinding()).tvOthersViewAll;
                Intrinsics.checkNotNullExpressionValue(tvOthersViewAll, "viewBinding.tvOthersViewAll");
                Intrinsics.checkNotNullExpressionValue(showOthersViewAll, "it");
                DialogUtils.setVisibleOrGone(tvOthersViewAll, showOthersViewAll.booleanValue());
                return;
            case 7:
                PersonalInformationFragment personalInformationFragment = (PersonalInformationFragment) this.owner;
                Boolean updated = (Boolean) obj;
                int personalInfoFlag = PersonalInformationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
                // The first-name field is read at the moment of emission and passed, together with
                // the emitted flag, as arguments of the navigation action.
                String inputValue = String.valueOf(((FragmentPersonalInformationBinding) personalInformationFragment.getBinding()).etFirstName.getText());
                Intrinsics.checkNotNullExpressionValue(updated, "it");
                CommonUtils.navigate(personalInformationFragment, new ActionPersonalInformationFragmentToUpdateToStandardSuccessFragment(inputValue, updated.booleanValue()));
                return;
            case 8:
                TermsOfServiceFragment termsOfServiceFragment = (TermsOfServiceFragment) this.owner;
                Boolean termsLoading = (Boolean) obj;
                int termsZero = TermsOfServiceFragment.ZERO;
                Intrinsics.checkNotNullParameter(termsOfServiceFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(termsLoading, "it");
                // true shows the fragment's progress dialog and false dismisses it; each emission
                // does exactly one of the two.
                if (termsLoading.booleanValue()) {
                    ((Dialog) termsOfServiceFragment.getProgressDialog()).show();
                    return;
                } else {
                    ((Dialog) termsOfServiceFragment.getProgressDialog()).dismiss();
                    return;
                }
            case 10:
                // Here owner is an action object, not a fragment. The emitted string is stored on
                // it as its token, and nothing is shown.
                LinkABBankAccount linkAction = (LinkABBankAccount) this.owner;
                String token = (String) obj;
                Intrinsics.checkNotNullParameter(linkAction, "this$0");
                Intrinsics.checkNotNullExpressionValue(token, "it");
                linkAction.setToken(token);
                return;
            case 11:
                VerifyOtpFragment fragment = (VerifyOtpFragment) this.owner;
                Boolean alreadyLinked = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                Intrinsics.checkNotNullExpressionValue(alreadyLinked, "it");
                // Only true reacts, with an error dialog carrying the already-linked message;
                // false returns without doing anything.
                if (alreadyLinked.booleanValue()) {
                    String alreadyLinkedMessage = fragment.getString(R.string.error_device_already_linked);
                    Intrinsics.checkNotNullExpressionValue(alreadyLinkedMessage, "fragment.getString(R.str\u2026or_device_already_linked)");
                    fragment.showErrorDialog(alreadyLinkedMessage);
                    return;
                }
                return;
            case 12:
                SearchBillerFragment searchBillerFragment = (SearchBillerFragment) this.owner;
                Boolean loadingMoreBillers = (Boolean) obj;
                int searchBillerIndex = SearchBillerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchBillerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadingMoreBillers, "it");
                // true calls show on the paging progress bar and false calls gone; the bar is the
                // same view in both branches.
                if (loadingMoreBillers.booleanValue()) {
                    ProgressBar pbLoadingMoreItem = ((FragmentSearchBillerBinding) searchBillerFragment.getBinding()).pbLoadingMoreItem;
                    Intrinsics.checkNotNullExpressionValue(pbLoadingMoreItem, "viewBinding.pbLoadingMoreItem");
                    DialogUtils.show(pbLoadingMoreItem);
                    return;
                } else {
                    ProgressBar pbLoadingMoreItem = ((FragmentSearchBillerBinding) searchBillerFragment.getBinding()).pbLoadingMoreItem;
                    Intrinsics.checkNotNullExpressionValue(pbLoadingMoreItem, "viewBinding.pbLoadingMoreItem");
                    DialogUtils.gone(pbLoadingMoreItem);
                    return;
                }
            case 13:
                RemindersFragment remindersFragment = (RemindersFragment) this.owner;
                Boolean remindersLoading = (Boolean) obj;
                int remindersPage = RemindersFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(remindersFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(remindersLoading, "it");
                // true makes pbLoading VISIBLE and false makes it GONE, so the hidden bar takes no
                // layout space.
                if (remindersLoading.booleanValue()) {
                    ((RemindersBinding) remindersFragment.getBinding()).pbLoading.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((RemindersBinding) remindersFragment.getBinding()).pbLoading.setVisibility(View.GONE);
                    return;
                }
            case 14:
                AmountInputFragment amountInputFragment = (AmountInputFragment) this.owner;
                RequestMoneyQrResponse qrResponse = (RequestMoneyQrResponse) obj;
                int amountInputIndex = AmountInputFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amountInputFragment, "this$0");
                // The result bundle carries the trimmed amount text and the emitted QR response
                // under bundle_qr_amount and bundle_qr_data. Any receiver listening for
                // result_amount must read these same keys.
                Pair2[] pairs = new Pair2[2];
                pairs[0] = new Pair2("bundle_qr_amount", StringExtensions.trim(String.valueOf(amountInputFragment.getBinding().etAmount.getText())).toString());
                pairs[1] = new Pair2("bundle_qr_data", qrResponse);
                ReminderNavigation.setFragmentResult(amountInputFragment, "result_amount", AppUtils.bundleOf(pairs));
                // closeScreen runs only after the result has been set; swapping the two calls
                // would close the screen before anything is handed back.
                amountInputFragment.closeScreen();
                return;
            case 15:
                QrCodeFragment qrCodeFragment = (QrCodeFragment) this.owner;
                Boolean qrLoading = (Boolean) obj;
                int qrCodeDefault = QrCodeFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(qrCodeFragment, "this$0");
                View progressQrCode = qrCodeFragment.getBinding().progressQrCode;
                Intrinsics.checkNotNullExpressionValue(progressQrCode, "viewBinding.progressQrCode");
                Intrinsics.checkNotNullExpressionValue(qrLoading, "it");
                // While loading, the spinner is VISIBLE (0) and the image INVISIBLE (4). Otherwise
                // the spinner is GONE (8) and the image VISIBLE (0).
                progressQrCode.setVisibility(qrLoading.booleanValue() ? 0 : hiddenVisibility);
                View imgQrCode = qrCodeFragment.getBinding().imgQrCode;
                Intrinsics.checkNotNullExpressionValue(imgQrCode, "viewBinding.imgQrCode");
                // INVISIBLE rather than GONE keeps the image's layout space while the spinner is
                // up.
                imgQrCode.setVisibility(qrLoading.booleanValue() ? 4 : shownVisibility);
                return;
            case 17:
                PendingRequestMoneyFragment pendingRequestMoneyFragment = (PendingRequestMoneyFragment) this.owner;
                Boolean loadingMoreRequests = (Boolean) obj;
                int pendingRequestIndex = PendingRequestMoneyFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pendingRequestMoneyFragment, "this$0");
                ProgressBar requestsProgressBar = ((FragmentPendingRequestMoneyBinding) pendingRequestMoneyFragment.getBinding()).pbLoadingMoreItem;
                Intrinsics.checkNotNullExpressionValue(requestsProgressBar, "viewBinding.pbLoadingMoreItem");
                Intrinsics.checkNotNullExpressionValue(loadingMoreRequests, "it");
                // The paging progress bar follows the emitted flag through setVisibleOrGone.
                DialogUtils.setVisibleOrGone(requestsProgressBar, loadingMoreRequests.booleanValue());
                return;
            case 18:
                SendMoneyCategoriesFragment sendMoneyCategoriesFragment = (SendMoneyCategoriesFragment) this.owner;
                Boolean savedAccountsLoading = (Boolean) obj;
                int sendMoneyIndex = SendMoneyCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sendMoneyCategoriesFragment, "this$0");
                ProgressBar savedAccountsProgressBar = ((FragmentSendMoneyCategoriesBinding) sendMoneyCategoriesFragment.getBinding()).summaryBinding.pbLoading;
                Intrinsics.checkNotNullExpressionValue(savedAccountsProgressBar, "viewBinding.incSavedAccounts.pbLoading");
                Intrinsics.checkNotNullExpressionValue(savedAccountsLoading, "it");
                // This branch uses setVisibleOrInvisible, where the similar loading branches use
                // setVisibleOrGone or plain GONE.
                DialogUtils.setVisibleOrInvisible(savedAccountsProgressBar, savedAccountsLoading.booleanValue());
                return;
            case 19:
                NewNorveZaFragment newNorveZaFragment = (NewNorveZaFragment) this.owner;
                String newAccountMessage = (String) obj;
                int newAccountIndex = NewNorveZaFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(newNorveZaFragment, "this$0");
                Context newAccountContext = newNorveZaFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(newAccountContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(newAccountMessage, "it");
                // The emitted text is shown only as a toast; nothing else on the screen changes.
                ToastUtils.showToast(newAccountContext, newAccountMessage);
                return;
            case 20:
                ViewAllReceivingPartnersFragment receivingPartnersFragment = (ViewAllReceivingPartnersFragment) this.owner;
                List partners = (List) obj;
                int receivingPartnersIndex = ViewAllReceivingPartnersFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(receivingPartnersFragment, "this$0");
                // With a blank search box, the no-results view is always hidden, even for an empty
                // list. With a query, it follows the list, so an empty result for a typed query
                // shows it.
                if (StringUtils.isBlank(String.valueOf(((FragmentViewAllReceivingPartnersBinding) receivingPartnersFragment.getBinding()).etSearch.getText()))) {
                    View noResultsRoot = ((FragmentViewAllReceivingPartnersBinding) receivingPartnersFragment.getBinding()).includeNoResultsFound.getRoot();
                    Intrinsics.checkNotNullExpressionValue(noResultsRoot, "viewBinding.includeNoResultsFound.root");
                    DialogUtils.gone(noResultsRoot);
                } else {
                    View noResultsRoot = ((FragmentViewAllReceivingPartnersBinding) receivingPartnersFragment.getBinding()).includeNoResultsFound.getRoot();
                    Intrinsics.checkNotNullExpressionValue(noResultsRoot, "viewBinding.includeNoResultsFound.root");
                    DialogUtils.setVisibleOrGone(noResultsRoot, partners.isEmpty());
                }
                // The list is submitted in both branches, after the no-results view has been
                // updated.
                ChannelAdapter merchantAdapter = receivingPartnersFragment.getAdapter();
                Intrinsics.checkNotNullExpressionValue(partners, "it");
                merchantAdapter.submitList(partners);
                return;
            case 21:
                ChangeMPinFragment changeMPinFragment = (ChangeMPinFragment) this.owner;
                String pinError = (String) obj;
                int changeMPinDefault = ChangeMPinFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(changeMPinFragment, "this$0");
                Context changeMPinContext = changeMPinFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(changeMPinContext, "requireContext()");
                String pinFailTitle = changeMPinFragment.getString(R.string.msg_update_pin_fail);
                Intrinsics.checkNotNullExpressionValue(pinFailTitle, "getString(R.string.msg_update_pin_fail)");
                Intrinsics.checkNotNullExpressionValue(pinError, "it");
                // The failure dialog takes the fixed title and the emitted message. It is stored
                // in the fragment's loadingDialog field, replacing any earlier reference, and then
                // shown.
                changeMPinFragment.loadingDialog = DialogUtils.createSingleCloseDialog(changeMPinContext, pinFailTitle, pinError, new MPinGuideClickListener(changeMPinFragment, 1));
                changeMPinFragment.loadingDialog.show();
                return;
            case 22:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.owner;
                List devices = (List) obj;
                int linkedDevicesIndex = LinkedDevicesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                // Empty and non-empty are exclusive states: the link icon and the list follow
                // !isEmpty, while the empty-state layout follows isEmpty. The adapter receives the
                // list in both states, empty included.
                ListBinding binding = linkedDevicesFragment.getBinding();
                AppCompatImageView ivLinkDevice = binding.ivLinkDevice;
                Intrinsics.checkNotNullExpressionValue(ivLinkDevice, "ivLinkDevice");
                Intrinsics.checkNotNullExpressionValue(devices, "it");
                DialogUtils.setVisibleOrGone(ivLinkDevice, !devices.isEmpty());
                RecyclerView rvLinkedDevices = binding.rvLinkedDevices;
                Intrinsics.checkNotNullExpressionValue(rvLinkedDevices, "rvLinkedDevices");
                DialogUtils.setVisibleOrGone(rvLinkedDevices, !devices.isEmpty());
                ConstraintLayout clNoLinkedDevices = binding.clNoLinkedDevices;
                Intrinsics.checkNotNullExpressionValue(clNoLinkedDevices, "clNoLinkedDevices");
                DialogUtils.setVisibleOrGone(clNoLinkedDevices, devices.isEmpty());
                ((LinkedDevicesAdapter) linkedDevicesFragment.adapterLazy.getValue()).submitList(devices);
                return;
            case 23:
                TransactionSummaryFragment transactionSummaryFragment = (TransactionSummaryFragment) this.owner;
                String summaryMessage = (String) obj;
                int summaryDummy = TransactionSummaryFragment.DUMMY;
                Intrinsics.checkNotNullParameter(transactionSummaryFragment, "this$0");
                Context summaryContext = transactionSummaryFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(summaryContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(summaryMessage, "it");
                // The toast is shown first, then the hosting activity is finished, ending the
                // whole activity rather than only this fragment.
                ToastUtils.showToast(summaryContext, summaryMessage);
                transactionSummaryFragment.requireActivity().finish();
                return;
            default:
                // Every id without its own case reaches this branch, so owner must be a
                // TransactionInstructionFragment for any such id.
                TransactionInstructionFragment instructionFragment = (TransactionInstructionFragment) this.owner;
                List locations = (List) obj;
                int instructionFlags = TransactionInstructionFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(instructionFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(locations, "it");
                // A non-empty list is shown and the method returns; the no-merchants text below is
                // set only for an empty list.
                if (!locations.isEmpty()) {
                    Iterator locationIterator = locations.iterator();
                    while (locationIterator.hasNext()) {
                        // Each emitted Location is changed in place before the list reaches the
                        // adapter. Its logo becomes the current cash-in channel's logo, or null
                        // when no channel is set.
                        Location location = (Location) locationIterator.next();
                        CashInChannel cashInChannel = instructionFragment.getCashInChannel();
                        location.setLogo(cashInChannel != null ? cashInChannel.getLogo() : null);
                    }
                    ((LocationAdapter) instructionFragment.adapterLazy.getValue()).submitList(locations);
                    RecyclerView rvLocations = ((FragmentTransactionInstructionBinding) instructionFragment.getBinding()).rvLocations;
                    Intrinsics.checkNotNullExpressionValue(rvLocations, "viewBinding.rvLocations");
                    DialogUtils.show(rvLocations);
                    return;
                }
                // text is still null at this point, because only case 3 assigns it earlier. It
                // becomes the channel name when a channel exists.
                CashInChannel channel = instructionFragment.getCashInChannel();
                if (channel != null) {
                    text = channel.getName();
                }
                // Without a channel name, the subtext keeps whatever it held before, but it is
                // still shown below.
                if (text != null) {
                    TextView subtextView = ((FragmentTransactionInstructionBinding) instructionFragment.getBinding()).tvLocationSubtext;
                    String noMerchantsFormat = instructionFragment.getString(R.string.label_no_merchants_nearby);
                    Intrinsics.checkNotNullExpressionValue(noMerchantsFormat, "getString(R.string.label_no_merchants_nearby)");
                    // Puts the channel name into the localized template; Arrays.copyOf only builds
                    // the one-element varargs array.
                    String formatted = String.format(noMerchantsFormat, Arrays.copyOf(new Object[]{text}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                    subtextView.setText(formatted);
                }
                MaterialTextView tvLocationSubtext = ((FragmentTransactionInstructionBinding) instructionFragment.getBinding()).tvLocationSubtext;
                Intrinsics.checkNotNullExpressionValue(tvLocationSubtext, "viewBinding.tvLocationSubtext");
                DialogUtils.show(tvLocationSubtext);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // onSuccess ignores callbackId and always treats owner as the QR scanner screen, with the
        // task result as a list of TransformedBarcode items.
        QrScannerFragment qrScannerFragment = (QrScannerFragment) this.owner;
        List result = (List) obj;
        int resultCancelled = QrScannerFragment.RESULT_CANCELLED;
        Intrinsics.checkNotNullParameter(qrScannerFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(result, "result");
        // With at least one result, only the first is used. If that item or its raw value is null,
        // the call returns with no dialog and without pausing scanning.
        if (!result.isEmpty()) {
            TransformedBarcode transformedBarcode = (TransformedBarcode) CollectionExtensionsKt.firstOrNull(result);
            if (transformedBarcode != null) {
                String rawValue = transformedBarcode.barcode.getRawValue();
                if (rawValue != null) {
                    // A non-null raw value from the first item goes to finishWithResult; any later
                    // items in the list are ignored.
                    qrScannerFragment.finishWithResult(rawValue);
                    return;
                }
                return;
            }
            return;
        }
        // Only an empty result pauses the camera controller's scanning, before the invalid-QR
        // dialog is built.
        qrScannerFragment.getCameraController().isScanPaused = true;
        Context requireContext = qrScannerFragment.requireContext();
        String message = qrScannerFragment.getString(R.string.message_scanned_invalid_qr_image);
        String okLabel = qrScannerFragment.getString(R.string.label_ok);
        // The dialog gets a QrScannerDismissListener bound to this fragment, plus the
        // invalid-image message and OK label, and no title.
        QrScannerDismissListener qrScannerDismissListener = new QrScannerDismissListener(qrScannerFragment, 1);
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.messa\u2026scanned_invalid_qr_image)");
        Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.dorromex.ui_lib.R.string.label_ok)");
        DialogUtils.createDialogWithImage$default(requireContext, null, null, message, okLabel, null, false, qrScannerDismissListener, null, null, true, true, false, false, 6579);
    }
}
